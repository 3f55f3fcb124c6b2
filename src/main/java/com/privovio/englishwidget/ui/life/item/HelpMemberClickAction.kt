/*
 * Binds one GroupHelpItem to the onClickHelp callback as a no-argument action.
 */
package com.privovio.englishwidget.ui.life.item

import com.privovio.englishwidget.ui.life.model.GroupHelpItem

private class HelpMemberClickAction(
    private val item: GroupHelpItem,
    private val onClickHelp: (GroupHelpItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Items whose hasHelp is already true are skipped, so the callback never receives them.
        if (!item.hasHelp) {
            onClickHelp(item)
        }
    }
}
