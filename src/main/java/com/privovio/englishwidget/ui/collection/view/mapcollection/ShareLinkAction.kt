/*
 * Stores a shared link in Compose state owned by the caller and opens the share bottom sheet.
 * Links that are blank, whether empty or whitespace only, are ignored.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import androidx.compose.runtime.MutableState

internal class ShareLinkAction(
    private val shareLinkTo: MutableState<String>,
    private val fragment: MapCollectionFragment,
) : (String) -> Unit {
    override fun invoke(link: String) {
        if (link.isNotBlank()) {
            shareLinkTo.value = link
            fragment.shareBottomSheetViewModel.setShowBottomDialog(isShow = true)
        }
    }
}
