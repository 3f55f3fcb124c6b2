/*
 * Renders the personal annual recap by passing the activity itself and the caller's state holders
 * to PersonalAnnualRecapContent. The mutable holders for the shared bitmap, its Uri, the pause
 * flag, fromResult and the shared page index go in as holders, not as values. Writes made inside
 * the content therefore reach the caller and recompose anything else that reads them.
 */
package com.privovio.englishwidget.ui.report

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.report.overall.ReportStatus

/**
 * 個人年度回顧報告：首頁 / 時間軸 / 結果頁 與分享選單，即 [PersonalAnnualRecapContent]。
 * 分享、編輯與返回的動作由各頁面自行建立 (ShareUriSelectedAction、ShareBitmapSelectedAction、
 * ReportResultNavigateAction、ActivityFinishAction)。
 */
@Composable
internal fun PersonalAnnualRecapActivity.PersonalAnnualRecapReport(
    openShareBitmapAction: (Int, Bitmap) -> Unit,
    openWithUriAction: (Int, Uri) -> Unit,
    reportAction: (String, String) -> Unit,
    backAction: () -> Unit,
    shareText: String,
    shareBitmap: MutableState<Bitmap>,
    bmpUri: MutableState<Uri>,
    annualRecap: State<ResponseAnnualRecap?>,
    pauseIcon: MutableState<Boolean>,
    startRoute: String,
    fromResult: MutableState<Boolean>,
    targetPageType: State<ReportPageType>,
    personalReportDataModel: State<ResponseAnnualRecap?>,
    gradeList: State<List<Grade>>,
    targetPageStatus: State<ReportStatus>,
    changeSharedPageIndex: MutableIntState
) {
    // Several names change on the way: shareText becomes shareLink, pauseIcon becomes isPaused,
    // startRoute becomes naviTargetTo, targetPageType becomes targetTimeLinePageType,
    // targetPageStatus becomes reportStatus and changeSharedPageIndex becomes sharedPageIndex.
    PersonalAnnualRecapContent(
        activity = this,
        shareLink = shareText,
        sharedBitmap = shareBitmap,
        bmpUri = bmpUri,
        isPaused = pauseIcon,
        naviTargetTo = startRoute,
        fromResult = fromResult,
        annualRecap = annualRecap,
        targetTimeLinePageType = targetPageType,
        gradeList = gradeList,
        reportStatus = targetPageStatus,
        sharedPageIndex = changeSharedPageIndex
    )
}
