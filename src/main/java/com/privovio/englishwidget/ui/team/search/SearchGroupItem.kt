/*
 * Shows a MyGroup as a team card by mapping its fields onto TeamInformationItem. Both callbacks
 * are wrapped so each one passes the whole group.
 */
package com.privovio.englishwidget.ui.team.search

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.team.explore.TeamInformationItem
import com.privovio.englishwidget.ui.team.my.model.MyGroup

/**
 * One found group, drawn like a group of the explore list.
 */
@Composable
fun SearchGroupItem(
    group: MyGroup,
    onAddClick: (MyGroup) -> Unit,
    onGroupClick: (MyGroup) -> Unit
) {
    // teamMember is counted from the members list, not read from a stored total.
    TeamInformationItem(
        teamAvatar = group.iconImageUrl,
        teamName = group.name,
        teamDescription = group.description,
        teamMember = group.members.size,
        teamWordTotal = group.totalContribution,
        isPublic = group.isPublic,
        maxMember = group.maxMember,
        onAddClick = { onAddClick(group) },
        onGroupClick = { onGroupClick(group) }
    )
}
