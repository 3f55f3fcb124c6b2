/*
 * Supplies one WordDescFragment page per Word to a ViewPager2. The page count comes from the
 * fragments list, while createFragment builds a new fragment from the words list, so setData grows
 * both lists together.
 */
package com.privovio.englishwidget.ui.description.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.description.fragment.WordDescFragment

class WordDescViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val fragments = arrayListOf<Fragment>()
    private val words = arrayListOf<Word>()

    fun setData(wordList: List<Word>) {
        // Appends rather than replaces, so a second call adds its words after the earlier ones.
        words.addAll(wordList)
        fragments.addAll(wordList.map { WordDescFragment.newInstance(it) })
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return WordDescFragment.newInstance(words[position])
    }

}
