/*
 * Shows the annual recap screen as a full-screen cream surface whose navigation graph has home,
 * timeline and result routes, and opens at the route named by naviTargetTo. A photo share bottom
 * sheet is composed alongside it. The pages and the sheet share the same state holders: the
 * timeline and result pages get sharedBitmap, bmpUri and sharedPageIndex, and the sheet reads
 * those values when it recomposes. Finishing or dismissing a share sets isPaused back to false.
 * The activity supplies the share view model, the share use case, the Facebook dialog and the
 * logger.
 */
package com.privovio.englishwidget.ui.report

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.ui.report.PersonalAnnualRecapActivity.PersonalAnnualRecapReportNavPath
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.report.overall.ReportStatus
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.share.ShareTarget
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog

@Composable
internal fun PersonalAnnualRecapContent(
    activity: PersonalAnnualRecapActivity,
    shareLink: String,
    sharedBitmap: MutableState<Bitmap>,
    bmpUri: MutableState<Uri>,
    isPaused: MutableState<Boolean>,
    naviTargetTo: String,
    fromResult: MutableState<Boolean>,
    annualRecap: State<ResponseAnnualRecap?>,
    targetTimeLinePageType: State<ReportPageType>,
    gradeList: State<List<Grade>>,
    reportStatus: State<ReportStatus>,
    sharedPageIndex: MutableIntState
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = ColorFFFEF4DB
    ) {
        // rememberNavController keeps one controller across recompositions; each page gets it so
        // it can move between the three routes.
        val controller: NavHostController = rememberNavController()
        // naviTargetTo picks which of the three routes registered below is shown first.
        NavHost(
            navController = controller,
            startDestination = naviTargetTo,
            modifier = Modifier.fillMaxSize()
        ) {
            composable(PersonalAnnualRecapReportNavPath.HOME.title) {
                // PersonalHomeNavContent is called with the shared flag, activity and controller,
                // and what it returns is then invoked with the back stack entry.
                PersonalHomeNavContent(fromResult, activity, controller)(it)
            }
            composable(PersonalAnnualRecapReportNavPath.TIMELINE.title) {
                // The timeline gets the same mutable holders the share sheet reads, so the bitmap,
                // Uri and page index held there are what gets shared and logged.
                PersonalAnnualRecapTimeLinePage(fromResult,
                    activity,
                    isPaused,
                    annualRecap,
                    targetTimeLinePageType,
                    gradeList,
                    reportStatus,
                    sharedPageIndex,
                    bmpUri,
                    sharedBitmap,
                    controller)(it)
            }
            composable(PersonalAnnualRecapReportNavPath.RESULT.title) {
                // The result page gets the shared holders but not the recap data, grade list, page
                // type or isPaused.
                PersonalAnnualRecapResultPage(fromResult,
                    activity,
                    reportStatus,
                    sharedPageIndex,
                    bmpUri,
                    sharedBitmap,
                    controller)(it)
            }
        }
    }

    //分享用的bottom sheet
    ShareContentBottomSheet(
        viewModel = activity.shareBottomSheetViewModel,
        socialShareUseCase = activity.socialShareUseCase,
        type = ShareTarget.PHOTO,
        shareLink = shareLink,
        sharedBitmap = sharedBitmap.value,
        shareBitmapUri = bmpUri.value,
        onShareLinkContent = { },
        onSharePhotoContent = { photoContent ->
            if (ShareDialog.canShow(SharePhotoContent::class.java)) {
                // When the dialog reports it can show photo content, the default mode is used;
                // otherwise the native mode is forced.
                activity.facebookShareDialog.show(photoContent)
            } else {
                activity.facebookShareDialog.show(photoContent, ShareDialog.Mode.NATIVE)
            }
        },
        onShareCompleted = { packageName ->
            isPaused.value = false
            if (fromResult.value) {
                // A share from the result page logs only the chosen package, with no page index.
                activity.appUserLogger.logAndTriggerPurchaseEvent(
                    ShareEvent.ShareFromReviewResultChooserEvent(isOverAll = false,
                        by = packageName)
                )
            } else {
                // Otherwise the page index is read when the share completes, so it reflects the
                // most recent value written to sharedPageIndex.
                activity.appUserLogger.logAndTriggerPurchaseEvent(
                    ShareEvent.ShareFromReviewChooserEvent(isOverAll = false,
                        pageIndex = sharedPageIndex.value,
                        by = packageName)
                )
            }
        },
        onDismiss = { isPaused.value = false }
    )
}
