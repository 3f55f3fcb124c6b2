/*
 * A GroupHelpItem callback that discards its argument and does nothing when invoked.
 */
package com.privovio.englishwidget.ui.life.item

import com.privovio.englishwidget.ui.life.model.GroupHelpItem

private object IgnoreGroupHelpItem : (GroupHelpItem) -> Unit {
    override fun invoke(it: GroupHelpItem) = Unit
}
