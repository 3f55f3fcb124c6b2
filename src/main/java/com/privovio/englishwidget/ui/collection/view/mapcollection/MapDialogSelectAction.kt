/*
 * Forwards a chosen MapDialog to the fragment's view model by passing it to setMapDialogState.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapDialog

internal class MapDialogSelectAction(
    private val fragment: MapCollectionFragment,
) : (MapDialog) -> Unit {
    override fun invoke(mapDialog: MapDialog) {
        fragment.viewModel.setMapDialogState(mapDialog)
    }
}
