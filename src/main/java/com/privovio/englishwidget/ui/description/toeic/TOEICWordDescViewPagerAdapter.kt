/*
 * Feeds ViewPager2 one detail page per word, each built from a Word. setData appends to the held
 * words and fragments, so a second call adds pages after the existing ones. The page count comes
 * from the fragment list, while createFragment builds a fresh fragment from the word list.
 */
package com.privovio.englishwidget.ui.description.toeic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.model.word.Word

class TOEICWordDescViewPagerAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentArr = arrayListOf<Fragment>()
    private val words = arrayListOf<Word>()

    fun setData(wordList: List<Word>) {
        words.addAll(wordList)
        val fragments = wordList.map {
            TOEICWordDescFragment.newInstance(it)
        }
        fragmentArr.addAll(fragments)
    }

    override fun getItemCount(): Int {
        return fragmentArr.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns a new instance each time, so position must be below the current count.
        return TOEICWordDescFragment.newInstance(words[position])
    }
}
