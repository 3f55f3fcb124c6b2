/*
 * Binds one group to a group-click callback, giving a no-argument click handler.
 */
package com.privovio.englishwidget.ui.team.explore

import com.privovio.englishwidget.ui.team.my.model.MyGroup

internal class GroupClickAction(
    private val onGroupClick: (MyGroup) -> Unit,
    private val group: MyGroup
) : () -> Unit {
    override fun invoke() {
        onGroupClick(group)
    }
}
