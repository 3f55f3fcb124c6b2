package com.privovio.englishwidget.ui.team.adapter

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privovio.englishwidget.ui.team.explore.ExploreTeamFragment
import com.privovio.englishwidget.ui.team.my.MyTeamFragment

/**
 * Page order is fixed: position 0 is the my-team page and position 1 the explore page. Both
 * fragments are built once here as templates; each request returns a new copy by position.
 */
class TeamViewPagerAdapter(fragment: Fragment, joinGroupId: String, isScrollToHelp: Boolean) : FragmentStateAdapter(fragment) {
    private val fragments: List<Fragment>

    init {
        val myTeamFragment = MyTeamFragment()
        myTeamFragment.arguments = bundleOf("EXTRA_IS_SCROLL_TO_HELP" to isScrollToHelp)
        val exploreTeamFragment = ExploreTeamFragment()
        // Without a join group id, the explore fragment gets no arguments bundle at all.
        if (joinGroupId.isNotEmpty()) exploreTeamFragment.arguments = bundleOf("EXTRA_GROUP_ID" to joinGroupId)
        fragments = listOf(myTeamFragment, exploreTeamFragment)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        val template = fragments[position]
        val fragment = template.javaClass.getDeclaredConstructor().newInstance()
        fragment.arguments = template.arguments?.let { Bundle(it) }
        return fragment
    }

}
