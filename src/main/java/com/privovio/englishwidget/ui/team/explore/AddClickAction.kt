/*
 * Binds one group to an add callback, giving a no-argument click handler.
 */
package com.privovio.englishwidget.ui.team.explore

import com.privovio.englishwidget.ui.team.my.model.MyGroup

internal class AddClickAction(
    private val onAddClick: (MyGroup) -> Unit,
    private val group: MyGroup
) : () -> Unit {
    override fun invoke() {
        onAddClick(group)
    }
}
