/*
 * Dialog callback that ignores every MapDialog it receives and does nothing.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog

internal object PreviewMapTopTabDialogHandler : (MapDialog) -> Unit {
    override fun invoke(it: MapDialog) = Unit
}
