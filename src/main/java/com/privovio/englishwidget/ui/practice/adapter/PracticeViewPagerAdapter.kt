package com.privovio.englishwidget.ui.practice.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.extension.toDp
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.practice.fragment.PracticeWordFragment
import com.socks.library.KLog

/**
 * 練習頁的 ViewPager Adapter,每個單字對應一個 PracticeWordFragment
 */
class PracticeViewPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val fragmentDataList: List<Word>
) : FragmentStateAdapter(fragmentActivity) {

    private val TAG = "PracticeViewPagerAdapter"

    // Fragment 列表
    private var fragments: ArrayList<Fragment> = arrayListOf()

    private val fragmentManager = fragmentActivity.supportFragmentManager

    init {
        2.toDp
        // Fragments are built up front, with a 1-based number and the total count; createFragment
        // replaces an entry when the pager asks for a new instance.
        fragmentDataList.forEachIndexed { index, word ->
            fragments.add(
                PracticeWordFragment.newInstance(
                    word,
                    index + 1,
                    fragmentDataList.size
                )
            )
        }
    }


    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Builds a new instance and keeps it, so onFlipClick and resetFlipCard act on the fragment that
        // is shown.
        val fragment = PracticeWordFragment.newInstance(
            fragmentDataList[position],
            position + 1,
            fragmentDataList.size
        )
        fragments[position] = fragment
        return fragment
    }

    private fun fragmentAt(position: Int): Fragment =
        fragmentManager.findFragmentByTag("f$position") ?: fragments[position]

    /**
     * 點擊翻轉控件
     */
    fun onFlipClick(currentItem: Int) {
        KLog.i(TAG, "onFlipClick:${currentItem}")
        // A position at or past the end is ignored. The cast holds because init adds only
        // PracticeWordFragment.
        if (fragments.size > currentItem) {
            (fragmentAt(currentItem) as PracticeWordFragment).onFlip()
        }
    }

    /**
     * 重置卡片
     */
    fun resetFlipCard() {
        fragments.indices.map { fragmentAt(it) }.forEach {
            if (it is PracticeWordFragment) {
                it.resetCard()
            }
        }
    }
}
