/*
 * Draws the group at one index of a lazy list by passing its fields to TeamInformationItem and
 * binding the add and group-click callbacks to that same group.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.team.my.model.MyGroup

/**
 * Holds the list and callbacks that invoke reads for each index it is asked to draw.
 */
class ItemContent(
    private val items: List<MyGroup>,
    private val onAddClick: (MyGroup) -> Unit,
    private val onGroupClick: (MyGroup) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The index must lie within items, since an index past the end throws.
        val group = items[i]
        // teamMember is the current member count, while maxMember is passed separately as the
        // cap.
        TeamInformationItem(
            teamAvatar = group.iconImageUrl,
            teamName = group.name,
            teamDescription = group.description,
            teamMember = group.members.size,
            teamWordTotal = group.totalContribution,
            isPublic = group.isPublic,
            maxMember = group.maxMember,
            onAddClick = AddClickAction(onAddClick, group),
            onGroupClick = GroupClickAction(onGroupClick, group)
        )
    }
}
