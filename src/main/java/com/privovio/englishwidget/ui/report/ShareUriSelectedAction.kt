/*
 * Runs when a page is shared from an existing Uri. It records the page index, sets the pause flag,
 * stores the Uri and opens the share sheet, leaving the shared bitmap state unchanged.
 */
package com.privovio.englishwidget.ui.report

import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class ShareUriSelectedAction(
    private val sharedPageIndex: MutableIntState,
    private val isPaused: MutableState<Boolean>,
    private val bmpUri: MutableState<Uri>,
    private val activity: PersonalAnnualRecapActivity
) : Function2<Int, Uri, Unit> {
    override fun invoke(pageIndex: Int, uri: Uri) {
        sharedPageIndex.value = pageIndex
        isPaused.value = true
        bmpUri.value = uri
        // The sheet is requested only after the index, pause flag and Uri have been updated.
        activity.shareBottomSheetViewModel.setShowBottomDialog(true)
    }
}
