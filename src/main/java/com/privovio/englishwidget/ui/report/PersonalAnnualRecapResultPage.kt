/*
 * Renders the recap's result screen and wires its buttons. The share actions fill state holders
 * shared with the timeline page and open the activity's share bottom sheet. Edit and review set a
 * target timeline page type on the view model, then navigate to the TIMELINE route. Give up
 * finishes the activity.
 */
package com.privovio.englishwidget.ui.report

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.report.overall.ReportResult
import com.privovio.englishwidget.ui.report.overall.ReportStatus
import com.privovio.englishwidget.utils.PhotoUtils

/**
 * Holds no state of its own: each field is a holder or object owned elsewhere, so writes made here
 * are visible to every other reader of the same holders.
 */
class PersonalAnnualRecapResultPage(
    private val fromResult: MutableState<Boolean>,
    private val activity: PersonalAnnualRecapActivity,
    private val reportStatus: State<ReportStatus>,
    private val sharedPageIndex: MutableIntState,
    private val bmpUri: MutableState<Uri>,
    private val sharedBitmap: MutableState<Bitmap>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        entry: NavBackStackEntry
    ) {
        /**
         * 標記目前位於結果頁
         */
        fromResult.value = true
        // Both share paths set sharedPageIndex to -1 before storing the image. The bitmap path
        // also logs a share event, converts the bitmap to a Uri through PhotoUtils and keeps the
        // bitmap, while the Uri path stores the Uri it receives. The page type is set before
        // navigating because the timeline page reads it to pick its start page.
        ReportResult(activity = activity,
            reportStatus = reportStatus.value,
            isOverAll = false,
            onShareClick = {
                sharedPageIndex.value = -1
                bmpUri.value = it
                activity.shareBottomSheetViewModel.setShowBottomDialog(true)
            },
            onShareBitmap = {
                sharedPageIndex.value = -1
                activity.appUserLogger.logAndTriggerPurchaseEvent(ShareEvent.ShareFromReviewResultClickedEvent(false))
                bmpUri.value = PhotoUtils.convertBitmapToUri(activity, it)
                sharedBitmap.value = it
                activity.shareBottomSheetViewModel.setShowBottomDialog(true)
            },
            onEditClick = {
                activity.viewModel.setTargetTimeLinePageType(ReportPageType.EDIT_PAGE)
                navController.navigate(PersonalAnnualRecapActivity.PersonalAnnualRecapReportNavPath.TIMELINE.title)
            },
            onReviewClick = {
                activity.viewModel.setTargetTimeLinePageType(ReportPageType.IMAGE_PAGE)
                navController.navigate(PersonalAnnualRecapActivity.PersonalAnnualRecapReportNavPath.TIMELINE.title)
            },
            onGiveUpClick = {
                activity.finish()
            }
        )
    }
}
