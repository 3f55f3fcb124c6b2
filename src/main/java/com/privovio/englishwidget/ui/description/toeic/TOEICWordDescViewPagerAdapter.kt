package com.privovio.englishwidget.ui.description.toeic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.model.word.Word

class TOEICWordDescViewPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentArr = arrayListOf<Fragment>()

    fun setData(wordList: List<Word>) {
        val fragments = wordList.map {
            TOEICWordDescFragment.newInstance(it)
        }
        // Appends rather than replaces, so a second call adds fragments after the first set and
        // grows the count.
        fragmentArr.addAll(fragments)
    }

    override fun getItemCount(): Int {
        return fragmentArr.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the pre-built instance, so position must be below the current count.
        return fragmentArr[position]
    }
}
