/*
 * Turns a per-group key function into an index-based one over items.
 */
package com.privovio.englishwidget.ui.team.explore

import com.privovio.englishwidget.ui.team.my.model.MyGroup

class ItemKeyAt(
    private val key: (MyGroup) -> Any,
    private val items: List<MyGroup>
) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
