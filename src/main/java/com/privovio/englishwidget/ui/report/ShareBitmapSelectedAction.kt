/*
 * Runs when a page is shared as a bitmap. It records the page index, sets the pause flag and
 * converts the bitmap to a Uri through PhotoUtils. It then keeps the bitmap and asks the share
 * bottom sheet to show.
 */
package com.privovio.englishwidget.ui.report

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.utils.PhotoUtils

internal class ShareBitmapSelectedAction(
    private val sharedPageIndex: MutableIntState,
    private val isPaused: MutableState<Boolean>,
    private val bmpUri: MutableState<Uri>,
    private val activity: PersonalAnnualRecapActivity,
    private val sharedBitmap: MutableState<Bitmap>
) : Function2<Int, Bitmap, Unit> {
    override fun invoke(pageIndex: Int, shareBitmap: Bitmap) {
        sharedPageIndex.value = pageIndex
        isPaused.value = true
        // If the conversion throws, the steps below do not run, so the bitmap state and the sheet
        // stay unchanged.
        bmpUri.value = PhotoUtils.convertBitmapToUri(activity, shareBitmap)
        sharedBitmap.value = shareBitmap
        // Showing the sheet last means the index, pause flag, Uri and bitmap are all set before it
        // opens.
        activity.shareBottomSheetViewModel.setShowBottomDialog(true)
    }
}
