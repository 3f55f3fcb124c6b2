/*
 * Stores the link to share in shared Compose state, then asks the share bottom sheet to appear.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.runtime.MutableState

class ShareLinkHandler(
    private val shareLinkTo: MutableState<String>,
    private val fragment: LearningFragment,
) : (String) -> Unit {

    override fun invoke(it: String) {
        shareLinkTo.value = it
        fragment.shareBottomSheetViewModel.setShowBottomDialog(true)
    }
}
