/*
 * Selector that maps a group to its id.
 */
package com.privovio.englishwidget.ui.team.explore

import com.privovio.englishwidget.ui.team.my.model.MyGroup

internal object MyGroupIdSelector : (MyGroup) -> Any {
    override fun invoke(group: MyGroup) = group.id
}
