package com.privovio.englishwidget.ui.collection.unit.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.unit.learn.LearningFragment
import com.privovio.englishwidget.ui.collection.unit.review.ReviewFragment

/**
 * The two steps of a unit: position 0 is learning (step 1), position 1 the review exams (step 2).
 * LearningFragment reads the unit from the activity's UnitViewModel; ReviewFragment gets it as an
 * argument.
 */
class UnitViewPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val collectionItemModel: CollectionItemModel,
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> LearningFragment()
            else -> ReviewFragment.newInstance(collectionItemModel)
        }
    }
}
