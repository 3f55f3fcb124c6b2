/*
 * A ViewPager2 adapter that turns a list of words into one description page per word, built
 * through the fragment's factory.
 */
package com.privovio.englishwidget.ui.collection.word.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.collection.word.CollectionWordDescFragment

class CollectionWordDescViewPagerAdapter(
    fragmentActivity: FragmentActivity,
) : FragmentStateAdapter(fragmentActivity)
{
    private val fragments = arrayListOf<Fragment>()
    private val words = arrayListOf<Word>()

    /**
     * Appends rather than replaces. Calling it twice with two words each gives four pages, and
     * both lists grow together.
     */
    fun setData(wordList: List<Word>) {
        words.addAll(wordList)
        fragments.addAll(wordList.map {
            CollectionWordDescFragment.newInstance(it)
        })
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Builds a new fragment for the word at this position instead of reusing an entry from the
     * fragments list.
     */
    override fun createFragment(position: Int): Fragment =
        CollectionWordDescFragment.newInstance(words[position])
}
