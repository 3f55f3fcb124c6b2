/*
 * Shows the recap as a sequence of timeline pages inside InstagramLikeTimeLineView, each drawn by
 * TimeLineDetail from the grade list, recap response and report status. The page set and starting
 * index are recomputed on each composition from the recap data and the target page type the result
 * page stores on the view model. Share and confirm callbacks are action objects built over the
 * same state holders and navController the result page uses.
 */
package com.privovio.englishwidget.ui.report

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.report.overall.ReportStatus
import com.privovio.englishwidget.ui.report.personal.PersonalReviewTimeLine
import com.privovio.englishwidget.ui.report.personal.TimeLineDetail

class PersonalAnnualRecapTimeLinePage(
    private val fromResult: MutableState<Boolean>,
    private val activity: PersonalAnnualRecapActivity,
    private val isPaused: MutableState<Boolean>,
    private val annualRecap: State<ResponseAnnualRecap?>,
    private val targetTimeLinePageType: State<ReportPageType>,
    private val gradeList: State<List<Grade>>,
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
        // The full page set is used only when the recap carries both a highest grade and a highest
        // rate. If either is missing, or the response itself is null, the shorter list is used.
        val timeLineList =
            if (annualRecap.value?.annualRecap?.rateList?.highestGrade != null
                        &&
                        annualRecap.value?.annualRecap?.rateList?.highestRate != null
            ) {
                PersonalReviewTimeLine.values().toList()
            } else {
                // PAGE_04 is left out of this fallback list, so the pages after it sit one index
                // earlier than PAGE_04's slot would put them.
                listOf(
                    PersonalReviewTimeLine.PAGE_01,
                    PersonalReviewTimeLine.PAGE_02,
                    PersonalReviewTimeLine.PAGE_03,
                    PersonalReviewTimeLine.PAGE_05,
                    PersonalReviewTimeLine.PAGE_06
                )
            }
        val targetPlayIndex =
            if (targetTimeLinePageType.value == ReportPageType.EDIT_PAGE) {
                // find returns the first page whose type is EDIT_PAGE and indexOf gives its
                // position; with the fallback list, a match on PAGE_05 would give index 3. The !!
                // throws if the chosen list holds no such page.
                timeLineList.indexOf(timeLineList.find { it.type == targetTimeLinePageType.value }!!)
            } else {
                // Any other target type, including the IMAGE_PAGE set by the review button, starts
                // from the first page.
                0
            }
        /**
         * 標記目前位於時間軸頁
         */
        fromResult.value = false
        // The view receives isPaused as a plain value, while the share actions receive the holder
        // itself. Any change made through that holder recomposes this page with the new value.
        InstagramLikeTimeLineView(
            modifier = Modifier.fillMaxSize(),
            activity = activity,
            timeLineItemList = timeLineList,
            selectedIndex = targetPlayIndex,
            isPaused = isPaused.value,
            onGiveUpClick = ActivityFinishAction(activity = activity),
            content = {
                TimeLineDetail(
                    list = gradeList.value, recap = annualRecap.value,
                    reportStatus = reportStatus.value, timeLineState = it,
                    onShareClick = ShareUriSelectedAction(
                        sharedPageIndex = sharedPageIndex,
                        isPaused = isPaused,
                        bmpUri = bmpUri,
                        activity = activity
                    ), onShareBitmap = ShareBitmapSelectedAction(
                        sharedPageIndex = sharedPageIndex,
                        isPaused = isPaused,
                        bmpUri = bmpUri,
                        activity = activity,
                        sharedBitmap = sharedBitmap
                    ), onTargetConfirm = ReportResultNavigateAction(
                        activity = activity,
                        navController = navController
                    )
                )
            }
        )
    }
}
