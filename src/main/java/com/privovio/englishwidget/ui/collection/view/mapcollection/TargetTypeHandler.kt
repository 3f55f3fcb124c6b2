/*
 * Forwards a non-null target type to the host activity and ignores null; the fragment must be
 * attached to a MainActivity, as the cast fails otherwise.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.model.notification.TargetType

internal class TargetTypeHandler(
    private val fragment: MapCollectionFragment
) : (TargetType?) -> Unit {
    override fun invoke(targetType: TargetType?) {
        targetType?.let {
            (fragment.activity as MainActivity).handleTargetType(it)
        }
    }
}
