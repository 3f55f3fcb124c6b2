/*
 * Shows the personal annual review as a pager of PersonalReviewTimeLine pages that moves only when
 * a new TimeLineState arrives, and logs a view event for each selected page except PAGE_06. Image
 * pages are wrapped in a Capturable. The share button first sets isStopAnim so the page jumps to
 * its finished frame, then waits and triggers a capture. The capture callback draws the shot onto
 * a background above a footer strip of label icons and hands the result to onShareBitmap. Edit
 * pages go to EditPageView, and ImagePageView layers the page background, plus a rank backdrop on
 * PAGE_04, under each page's content.
 */
package com.privovio.englishwidget.ui.report.personal

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.report.TimeLineState
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.report.InstagramLikeTimeLineView
import com.privovio.englishwidget.ui.report.overall.EditPageView
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.report.overall.ReportStatus
import com.privovio.englishwidget.ui.theme.ColorFFD3AD7B
import dev.shreyaspatil.capturable.Capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.compose.get

// Content that draws nothing for any time line state.
internal val emptyTimeLineContent: @Composable (TimeLineState) -> Unit =
    {
    }

/**
 * Every entry of timeLineState.timeLinePageInfo must be a PersonalReviewTimeLine and selectedIndex
 * must lie inside the list, because entries are cast and indexed without checks; an empty list
 * renders nothing at all.
 */
@Composable
fun TimeLineDetail(
    logger: AppUserLogger = get(),
    list: List<Grade> = listOf(),
    recap: ResponseAnnualRecap? = null,
    reportStatus: ReportStatus,
    timeLineState: TimeLineState,
    onShareClick: (Int, Uri) -> Unit,
    onShareBitmap : (Int , Bitmap) -> Unit,
    onTargetConfirm: (String, String) -> Unit
) {

    // Used only inside the capture callback to load the drawables that are painted into the shared
    // image.
    val context = LocalContext.current
    // One controller is shared by the Capturable around the image page and by the share button,
    // which triggers it.
    val controller: CaptureController = rememberCaptureController()
    // Runs the delayed capture started by the share button.
    val coroutineScope = rememberCoroutineScope()

    // Starts at selectedIndex, but the snapshotFlow collector below overwrites it with the pager
    // page, so it follows the pager. It supplies the page index for the share click event.
    var currentPage by remember {
        mutableIntStateOf(timeLineState.selectedIndex)
    }

    // Pauses page animations while the page is being captured
    var isStopAnim by remember {
        mutableStateOf(false)
    }

    // The pager always starts on page 0 and the selection effect below moves it. The page count
    // lambda reads the list size each time it is called, so a new list changes the count.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { timeLineState.timeLinePageInfo.size })
    // Mirrors pagerState.currentPage into currentPage. collectLatest drops a pending value when a
    // newer page arrives.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collectLatest {
            currentPage = it
        }
    }

    // Keyed on timeLineState, so it runs again whenever a state that is not equal to the old one
    // arrives. User scrolling is disabled, so this scroll is the only thing that changes the page.
    LaunchedEffect(timeLineState) {
        if (timeLineState.timeLinePageInfo.isEmpty()) return@LaunchedEffect
        pagerState.scrollToPage(timeLineState.selectedIndex)
        // The cast throws if the entry is not a PersonalReviewTimeLine. The event carries the enum
        // ordinal, which can differ from the list position when the list is not the full enum in
        // order.
        val page = timeLineState.timeLinePageInfo[timeLineState.selectedIndex] as PersonalReviewTimeLine
        if (page != PersonalReviewTimeLine.PAGE_06) {
            logger.logAndTriggerPurchaseEvent(
                ShareEvent.ReviewViewedEvent(
                    isOverAll = false,
                    pageIndex = page.ordinal
                )
            )
        }
    }

    if (timeLineState.timeLinePageInfo.isNotEmpty()) {
        // The pager takes 0.75 and the share area 0.25 of the height left after the 60 dp top
        // padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(top = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // userScrollEnabled = false blocks swiping, so pages change only through scrollToPage
            // in the selection effect.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(0.75f),
                pageSize = PageSize.Fill,
                verticalAlignment = Alignment.Top,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                ),
                userScrollEnabled = false,
                pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
                    state = pagerState,
                    orientation = Orientation.Horizontal
                ),
            ) { page ->
                val timeLineInfo = timeLineState.timeLinePageInfo[pagerState.currentPage] as PersonalReviewTimeLine
                // The page type is read from the entry at pagerState.currentPage, not from the
                // lambda's page argument. IMAGE_PAGE and EDIT_PAGE draw content, and any other
                // type draws nothing.
                when (timeLineInfo.type) {
                    ReportPageType.IMAGE_PAGE -> {
                        // onCaptured ignores the error argument. When the bitmap is null, nothing
                        // is built or shared.
                        Capturable(
                            controller = controller,
                            onCaptured = { bitmap, error ->
                                if (bitmap != null) {
                                    //分享
                                    var iconToast: Bitmap =
                                        AppCompatResources.getDrawable(context, R.drawable.icon_toast)!!
                                            .toBitmap()
                                    var iconText: Bitmap = AppCompatResources.getDrawable(
                                        context,
                                        R.drawable.ic_label_toast
                                    )!!.toBitmap()
                                    var iconReport: Bitmap = AppCompatResources.getDrawable(
                                        context,
                                        R.drawable.ic_label_report
                                    )!!.toBitmap()

                                    // The footer strip is as wide as the capture and as tall as
                                    // the toast icon. A new ARGB_8888 bitmap starts fully
                                    // transparent, so only the three icons show.
                                    val bitmapReport = Bitmap.createBitmap(
                                        bitmap.width,
                                        iconToast.height,
                                        Bitmap.Config.ARGB_8888
                                    )
                                    val canvasReport = Canvas(bitmapReport)
                                    canvasReport.drawColor(Color.Transparent.toArgb())
                                    // Dp(56f).value is the bare number 56, so these offsets are
                                    // raw pixels and are not scaled by screen density. The toast
                                    // icon sits 56 px from the left edge.
                                    canvasReport.drawBitmap(
                                        iconToast,
                                        Dp(56f).value,
                                        0f,
                                        null
                                    )
                                    // The label follows the toast icon after a 6 px gap and is
                                    // centred on it by integer division, plus 2 px. A 60 px icon
                                    // with a 30 px label gives y = 15 + 2 = 17.
                                    canvasReport.drawBitmap(
                                        iconText,
                                        (Dp(56f).value + iconToast.width + Dp(6f).value.toInt()),
                                        ((iconToast.height - iconText.height) / 2) + (Dp(2f).value.toInt()).toFloat(),
                                        null
                                    )
                                    // The report label is right-aligned 56 px from the right edge.
                                    // On a 1000 px capture with a 200 px label, it is drawn at x =
                                    // 1000 - 56 - 200 = 744.
                                    canvasReport.drawBitmap(
                                        iconReport,
                                        (bitmap.width - Dp(56f).value - iconReport.width),
                                        ((iconToast.height - iconReport.height) / 2) + (Dp(2f).value.toInt()).toFloat(),
                                        null
                                    )

                                    // The capture is drawn at y = 100 and the footer strip starts
                                    // below it, at the capture height plus the larger of 100 px and
                                    // one toast-icon height, with two icon heights after that. With
                                    // a 1000 px capture and a 60 px icon, the canvas is 1220 px
                                    // tall and the footer strip sits at y = 1100, ending at 1160.
                                    val footerTop = bitmap.height + maxOf(iconToast.height, Dp(100f).value.toInt())
                                    val combinedBitmap = Bitmap.createBitmap(
                                        bitmap.width,
                                        footerTop + (iconToast.height * 2),
                                        Bitmap.Config.ARGB_8888
                                    )
                                    val canvas = Canvas(combinedBitmap)

                                    // The background is drawn at its own size from the top-left
                                    // corner. Any part of the canvas it does not cover stays
                                    // transparent.
                                    var background: Bitmap =
                                        AppCompatResources.getDrawable(
                                            context,
                                            R.drawable.img_timeline_bg
                                        )!!
                                            .toBitmap()
                                    canvas.drawBitmap(background, 0f, 0f, null)

                                    // 長圖1
                                    canvas.drawBitmap(
                                        bitmap.asAndroidBitmap(),
                                        0f,
                                        Dp(100f).value,
                                        null
                                    )

                                    // 加上圖
                                    canvas.drawBitmap(
                                        bitmapReport,
                                        0f,
                                        footerTop.toFloat(),
                                        null
                                    )

                                    // Passes the page's enum ordinal together with the composed
                                    // bitmap. timeLineInfo is the page that was current when this
                                    // content was composed.
                                    onShareBitmap(timeLineInfo.ordinal, combinedBitmap)
                                }
                            }) {
                            // Maps the page at an index to its content. Pages outside PAGE_01 to
                            // PAGE_05 draw only the background.
                            ImagePageView(pagerState.currentPage, timeLineInfo.backgroundResId, timeLineState.timeLinePageInfo) { index ->
                                val pageInfo = timeLineState.timeLinePageInfo[index] as PersonalReviewTimeLine
                                when (pageInfo.ordinal) {
                                    PersonalReviewTimeLine.PAGE_01.ordinal ->
                                        PersonalTimeLinePageOne(pageInfo.valueTextColor, recap, isStopAnim)

                                    PersonalReviewTimeLine.PAGE_02.ordinal ->
                                        PersonalTimeLinePageTwo(pageInfo.valueTextColor, recap, isStopAnim)

                                    PersonalReviewTimeLine.PAGE_03.ordinal ->
                                        PersonalTimeLinePageThree(pageInfo.valueTextColor, recap, isStopAnim)

                                    PersonalReviewTimeLine.PAGE_04.ordinal ->
                                        PersonalTimeLinePageFour(pageInfo.valueTextColor, recap, list, isStopAnim)

                                    PersonalReviewTimeLine.PAGE_05.ordinal ->
                                        PersonalTimeLinePageFive(pageInfo.valueTextColor, recap, isStopAnim)

                                    else -> {

                                    }
                                }
                            }
                        }
                    }

                    // The edit page receives the report status, the page's title and text colour,
                    // and forwards the confirm callback unchanged.
                    ReportPageType.EDIT_PAGE -> {
                        EditPageView(reportStatus, timeLineInfo.titleId, timeLineInfo.textColor, onTargetConfirm = onTargetConfirm)
                    }

                    else -> {

                    }
                }
            }

            //toast icon
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(min = 150.dp)
                    .weight(0.25f)
                    .padding(vertical = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The share button and the note are shown only when the current page allows
                // sharing. The column keeps its weighted space either way.
                if ((timeLineState.timeLinePageInfo[pagerState.currentPage] as PersonalReviewTimeLine).showShareButton) {
                    // The button's visibility reads pagerState.currentPage, but the logged page
                    // index reads the mirrored currentPage, so both should name the same page once
                    // the collector has caught up.
                    ToastEnglishButton(
                        text = getString(R.string.share_title),
                        iconImage = R.drawable.ic_share,
                        onClick = {
                            isStopAnim = true
                            coroutineScope.launch {
                                // isStopAnim was just set to true, which makes the page content
                                // jump to its final state with no fade. The 300 ms wait lets that
                                // recomposition finish before the capture.
                                delay(300)
                                controller.capture()
                                // Cleared after capture() is called, so the flag is true only for
                                // the capture window.
                                isStopAnim = false
                            }
                            logger.logAndTriggerPurchaseEvent(
                                ShareEvent.ShareFromReviewClickedEvent(
                                    isOverAll = false,
                                    pageIndex = (timeLineState.timeLinePageInfo[currentPage] as PersonalReviewTimeLine).ordinal
                                )
                            )
                        }
                    )

                    // Drawn only together with the share button and centred under it.
                    NormalText(
                        text = getString(R.string.personal_recap_collecting_duration),
                        color = ColorFFD3AD7B,
                        fontSize = 16,
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}


/**
 * pageIndex indexes timeLinePageInfo and is passed back unchanged to content. backgroundResId may
 * be null, in which case no background image is drawn.
 */
@Composable
private fun ImagePageView(pageIndex: Int, backgroundResId: Int?, timeLinePageInfo: List<Any>, content: @Composable (Int) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // scale(1.3f, 1f) widens the drawn image to 130% of its width without changing its layout
        // size, so it spills past the sides. FillBounds stretches the image to fill its bounds.
        backgroundResId?.let {
            Image(
                painter = painterResource(id = it), contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 25.dp)
                    .scale(1.3f, 1f),
                contentScale = ContentScale.FillBounds
            )
        }
        // List<Any> is compared by equality with the enum constant, so the rank backdrop appears
        // only when the entry is PAGE_04 itself.
        if (timeLinePageInfo[pageIndex] == PersonalReviewTimeLine.PAGE_04) {
            Image(
                painter = painterResource(id = R.drawable.img_timeline_rank_bg), contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 142.dp)
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.Fit
            )
        }
        // Declared last in the Box, so the page content draws above both background images.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content(pageIndex)
        }
    }
}


/**
 * Preview only; it feeds every PersonalReviewTimeLine value in declaration order to
 * InstagramLikeTimeLineView with no-op callbacks.
 */
@PreviewScreen
@Composable
private fun PersonalReportTimeLinePreview() {
    InstagramLikeTimeLineView(
        Modifier,
        null,
        PersonalReviewTimeLine.values().toList(),
        0,
        onGiveUpClick = {}
    ) {
    }
}
