/*
 * Adapts a per-group content-type function to an index-based one by looking the group up in items.
 */
package com.privovio.englishwidget.ui.team.explore

import com.privovio.englishwidget.ui.team.my.model.MyGroup

class ItemContentTypeAt(
    private val contentType: (MyGroup) -> Any?,
    private val items: List<MyGroup>
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
