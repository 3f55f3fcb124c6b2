/*
 * Supplies one WordListFragment per page of words to a ViewPager2. setData replaces all pages and
 * starts a new generation of item ids, so the pager drops fragments built from earlier data.
 * updateData instead pushes new words into the fragments already made and keeps the page count.
 */
package com.privovio.englishwidget.ui.wordlist.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.ui.wordlist.fragment.WordListFragment
import com.privovio.englishwidget.ui.wordlist.model.CreateFrom

class ForumViewPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val from: EventFrom,
    private val createFrom: CreateFrom,
) :
    FragmentStateAdapter(fragmentActivity) {

    private var fragments = arrayListOf<Fragment>()

    private var dataList = mutableListOf<List<Word>>()

    /**
     * Bumped by each setData and stored in the high 32 bits of every item id.
     */
    private var generation = 0L

    fun setData(fragmentDataList: List<List<Word>>) {
        fragments.clear()
        dataList = fragmentDataList.toMutableList()
        generation++
        fragmentDataList.forEachIndexed { index, data ->
            fragments.add(
                WordListFragment.newInstance(
                    listData = data.toTypedArray(),
                    position = index,
                    from = from,
                    createFrom = createFrom
                )
            )
        }
        this.notifyDataSetChanged()
    }

    /**
     * Only indexes present both in the fragments and in the new list are updated, and extra
     * entries in fragmentDataList are ignored.
     */
    fun updateData(fragmentDataList: List<List<Word>>) {
        fragments.forEachIndexed { index, fragment ->
            if (fragment is WordListFragment) {
                fragmentDataList.getOrNull(index)?.let {
                    dataList[index] = it
                    fragment.updateDataList(fragmentDataList[index])
                }
            }
        }
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * For example, generation 2 and position 3 give 2 shl 32 + 3 = 8589934595.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) + position

    /**
     * An id from an older generation or past the current page count is reported missing, so its
     * saved fragment is removed.
     */
    override fun containsItem(itemId: Long): Boolean =
        (itemId shr 32) == generation && (itemId and 0xFFFFFFFFL) < fragments.size

    /**
     * Builds a new instance from the current data and records it, so updateData reaches the
     * fragment that was created.
     */
    override fun createFragment(position: Int): Fragment =
        WordListFragment.newInstance(
            listData = dataList[position].toTypedArray(),
            position = position,
            from = from,
            createFrom = createFrom
        ).also { fragments[position] = it }

}
