/*
 * Supplies the word page's two tabs to a ViewPager2. Position 0 gets a new BookFragment and any
 * other position gets a VocabularyFragment, created fresh on each call.
 */
package com.privovio.englishwidget.ui.word.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.ui.book.BookFragment
import com.privovio.englishwidget.ui.word.vocabulary.VocabularyFragment

/**
 * 單字頁的分頁：0 為類別 (BookFragment)，1 為字母排序 (VocabularyFragment)
 */
class WordViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // getItemCount fixes positions to 0 and 1, so the else branch only handles 1.
            0 -> BookFragment()
            else -> VocabularyFragment()
        }
    }
}
