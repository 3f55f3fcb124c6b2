/*
 * Stores the link to share in shareLinkTo and then raises the flag that shows the share bottom
 * sheet, so the link is already set when the sheet is asked to open.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

/**
 *  分享連結
 */
@ExperimentalMaterialApi
class ShareLinkAction(
    private val shareLinkTo: MutableState<String>,
    private val activity: CollectionQuizAnswerActivity
) : (String) -> Unit {
    override fun invoke(p1: String) {
        shareLinkTo.value = p1
        activity.shareBottomSheetViewModel.showBottomDialog = true
    }
}
