/*
 * Stores the chosen share link target in a Compose state. It then asks the share bottom sheet view
 * model to show its dialog.
 */
package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.runtime.MutableState

class ShareLinkSelectedAction(
    private val shareLinkTo: MutableState<String>,
    private val activity: CollectionChoiceQuizActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The target is set before the sheet opens, so the sheet can read the new value.
        shareLinkTo.value = it
        activity.shareBottomSheetViewModel.setShowBottomDialog(true)
    }
}
