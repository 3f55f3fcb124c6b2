/*
 * Shows the overall recap as a sequence of pages. ReviewTimeLine describes six pages, and
 * OverAllTimeLineDetail renders whichever one TimeLineState selects, inside a pager the user
 * cannot swipe. Image pages go through ImagePageView and TimeLinePage, which reveal the title,
 * background and sticker on staggered timers. They are wrapped in a Capturable so the share button
 * can turn them into a bitmap for onShareBitmap. The edit page goes through EditPageView, a
 * two-step form that collects a target and then a nickname before calling onTargetConfirm, and
 * page views and share clicks are reported to AppUserLogger.
 */
package com.privovio.englishwidget.ui.report.overall

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.report.InstagramLikeTimeLineView
import com.privovio.englishwidget.ui.report.TimeLineState
import com.privovio.englishwidget.ui.theme.color4ADDAF78
import com.privovio.englishwidget.ui.theme.colorFF53443B
import com.privovio.englishwidget.ui.theme.colorFF873D00
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFFE6B9
import com.privovio.englishwidget.ui.theme.colorFFFFF5DB
import dev.shreyaspatil.capturable.Capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.compose.get

/**
 * Selects how OverAllTimeLineDetail renders a page: IMAGE_PAGE goes through ImagePageView and
 * TimeLinePage inside a Capturable, EDIT_PAGE through EditPageView.
 */
enum class ReportPageType {
    IMAGE_PAGE,
    EDIT_PAGE,
}

/**
 * Describes one recap page; OverAllTimeLineDetail casts the selected entry of timeLinePageInfo to
 * this type and reads its fields. For every entry, value equals the ordinal as a Float.
 * contentResId is the background drawable, and alignBy and paddingValues place the bottomResId
 * sticker. No entry sets backgroundColor, bottomResId, alignBy, paddingValues or
 * showBackgroundColor, so all of them take the defaults.
 */
enum class ReviewTimeLine(
    val value: Float,
    val type: ReportPageType,
    val titleId: Int = 0,
    val titleTextColor: Color,
    val backgroundColor: Color = Color.Unspecified,
    @DrawableRes val contentResId: Int,
    @DrawableRes val bottomResId: Int? = null,
    val alignBy: Alignment = Alignment.TopStart,
    val paddingValues: PaddingValues = PaddingValues(0.dp),
    val showShareButton: Boolean = false,
    val showBackgroundColor: Boolean = false
) {
    /**
     * First of five image pages (PAGE_00 to PAGE_04); each of them shows the share button and uses
     * its contentResId drawable as the page background.
     */
    PAGE_00(
        value = 0f,
        type = ReportPageType.IMAGE_PAGE,
        titleId = R.string.overall_recap_title_p1,
        titleTextColor = colorFFFFE6B9,
        contentResId = R.drawable.gif_overall_recap_p1,
        showShareButton = true
    ),
    PAGE_01(
        value = 1f,
        type = ReportPageType.IMAGE_PAGE,
        titleId = R.string.overall_recap_title_p2,
        titleTextColor = colorFF873D00,
        contentResId = R.drawable.gif_overall_recap_p2,
        showShareButton = true
    ),
    PAGE_02(
        value = 2f,
        type = ReportPageType.IMAGE_PAGE,
        titleId = R.string.overall_recap_title_p3,
        titleTextColor = colorFFFFF5DB,
        contentResId = R.drawable.gif_overall_recap_p3,
        showShareButton = true
    ),
    PAGE_03(
        value = 3f,
        type = ReportPageType.IMAGE_PAGE,
        titleId = R.string.overall_recap_title_p4,
        titleTextColor = colorFF873D00,
        contentResId = R.drawable.gif_overall_recap_p4,
        showShareButton = true
    ),
    PAGE_04(
        value = 4f,
        type = ReportPageType.IMAGE_PAGE,
        titleId = R.string.overall_recap_title_p5,
        titleTextColor = colorFFFFF5DB,
        contentResId = R.drawable.gif_overall_recap_p5,
        showShareButton = true
    ),
    /**
     * The only edit page and the last entry. contentResId is 0 because EditPageView never reads
     * it. Its ordinal, 5, is the one index for which OverAllTimeLineDetail skips the viewed event.
     */
    PAGE_05(
        value = 5f,
        type = ReportPageType.EDIT_PAGE,
        titleId = R.string.overall_recap_title_p6,
        titleTextColor = colorFFFFE6B9,
        contentResId = 0,
        showShareButton = false
    ),

}

/**
 * Shows the page at timeLineState.selectedIndex and, when that page allows it, a share button
 * below it. Pages change only when a new TimeLineState arrives: each one scrolls the pager and,
 * except for the edit page, logs a view event. The pager's current page is mirrored into
 * pageIndex, which the share event reports. The captured bitmap of an image page reaches the
 * caller through onShareBitmap.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OverAllTimeLineDetail(
    logger: AppUserLogger = get(),
    reportStatus: ReportStatus,
    timeLineState: TimeLineState,
    onShareClick: (pageIndex: Int, uri: Uri) -> Unit,
    onShareBitmap: (pageIndex: Int, bitmap: Bitmap) -> Unit,
    onTargetConfirm: (target: String, nickName: String) -> Unit,
) {
    val context = LocalContext.current
    // Shared by the Capturable around image pages and the share button. Calling capture() renders
    // the wrapped content and delivers the result through onCaptured.
    val captureController = rememberCaptureController()

    // Mirrors the pager's current page for the share event. It is seeded from selectedIndex so it
    // holds a value before the first snapshotFlow emission.
    val pageIndex = remember {
        mutableIntStateOf(timeLineState.selectedIndex)
    }
    val shouldReEnterComposition = remember { mutableStateOf(false) }
    // Passed to ImagePageView. It turns true on the first current-page emission and is never set
    // back to false.
    val visible = remember { mutableStateOf(false) }
    // pageCount is a lambda read whenever the pager needs it, so the page count follows
    // timeLinePageInfo rather than being fixed at creation.
    val pagerState = rememberPagerState(
        initialPage = timeLineState.selectedIndex,
        pageCount = {
            timeLineState.timeLinePageInfo.size - 1
        })

    // snapshotFlow emits the current page at once and then on every change. collectLatest handles
    // only the newest value, so pageIndex ends on the latest page and visible turns on after the
    // first emission.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collectLatest {
                pageIndex.intValue = it
                visible.value = true
            }
    }

    // Keyed on timeLineState, so it reruns whenever a state that is not equal to the previous one
    // arrives. scrollToPage jumps without animation, and because user scrolling is disabled this
    // is the only way the page moves.
    LaunchedEffect(timeLineState) {
        pagerState.scrollToPage(timeLineState.selectedIndex)
        // The edit page, whose ordinal is 5, is not logged as viewed. Every other selected index
        // logs one ReviewViewedEvent per new state.
        if (timeLineState.selectedIndex != ReviewTimeLine.PAGE_05.ordinal) {
            logger.logAndTriggerPurchaseEvent(
                ShareEvent.ReviewViewedEvent(
                    isOverAll = true,
                    pageIndex = timeLineState.selectedIndex,
                )
            )
        }

    }

    // With an empty page list nothing is drawn, which also keeps the selectedIndex lookups below
    // from running against an empty list.
    if (timeLineState.timeLinePageInfo.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    top = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Takes 75% of the column height, and the button area below takes the remaining 25%.
            // beyondViewportPageCount = 0 composes only the visible page, so a page's reveal
            // timers start when that page is shown.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(0.75f),
                pageSize = PageSize.Fill,
                beyondViewportPageCount = 0,
                verticalAlignment = Alignment.Top,
                flingBehavior = PagerDefaults.flingBehavior(state = pagerState),
                userScrollEnabled = false,
                reverseLayout = false,
                pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(
                    pagerState,
                    Orientation.Horizontal
                ),
            )
            {
                // Reads timeLineState.selectedIndex rather than the pager's page argument, so the
                // rendered entry always follows the state. The cast throws ClassCastException if
                // the list holds anything other than ReviewTimeLine entries.
                val reportTimeLine =
                    timeLineState.timeLinePageInfo[timeLineState.selectedIndex] as ReviewTimeLine

                when (reportTimeLine.type) {
                    ReportPageType.IMAGE_PAGE -> {
                        // Everything inside this block is what captureController.capture() turns
                        // into the shared image. The title and background are therefore in the
                        // bitmap, while the share button, which sits outside this block, is not.
                        Capturable(
                            controller = captureController,
                            onCaptured = { bitmap: ImageBitmap?, throwable: Throwable? ->
                                if (bitmap != null) {
                                    // Only a non-null bitmap is forwarded, tagged with the page
                                    // ordinal. When a capture yields no bitmap, nothing is passed
                                    // to the caller.
                                    onShareBitmap(reportTimeLine.ordinal, bitmap.asAndroidBitmap())
                                }
                            }
                        ) {
                            ImagePageView(
                                visible = visible.value,
                                pageIndex = timeLineState.selectedIndex,
                                titleId = reportTimeLine.titleId,
                                titleTextColor = reportTimeLine.titleTextColor,
                            ) {
                                TimeLinePage(
                                    backgroundResId = reportTimeLine.contentResId,
                                    animStickerId = reportTimeLine.bottomResId,
                                    alignBy = reportTimeLine.alignBy,
                                    paddingValues = reportTimeLine.paddingValues,
                                )
                            }
                        }
                    }
                    // The edit page is not wrapped in Capturable, and its entry has
                    // showShareButton = false, so no capture starts from this page.
                    ReportPageType.EDIT_PAGE -> {
                        EditPageView(
                            reportStatus = reportStatus,
                            titleId = reportTimeLine.titleId,
                            titleTextColor = reportTimeLine.titleTextColor,
                            backgroundColor = reportTimeLine.backgroundColor,
                            onTargetConfirm = onTargetConfirm,
                        )
                    }
                }
            }

            // This column is laid out on every page, with or without a button, so the pager above
            // keeps the same share of the height on image and edit pages.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(min = 150.dp)
                    .weight(0.25f)
                    .padding(horizontal = 90.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Looked up again from selectedIndex, so the button's presence follows the same
                // entry the pager is showing.
                val page = timeLineState.timeLinePageInfo[timeLineState.selectedIndex] as ReviewTimeLine
                if (page.showShareButton)
                    // The click starts the capture first and logs the event second. The bitmap is
                    // not returned here; it arrives through onCaptured of the Capturable above.
                    ToastEnglishButton(
                        text = getString(R.string.share_title),
                        fontSize = 15,
                        iconImage = R.drawable.ic_share,
                        onClick = {
                            captureController.capture()
                            logger.logAndTriggerPurchaseEvent(
                                ShareEvent.ShareFromReviewClickedEvent(
                                    isOverAll = true,
                                    pageIndex = pageIndex.intValue
                                )
                            )
                        }
                    )
            }
        }
    }

}

/**
 * Stages an image page. The title fades in over 600 ms, starting 200 ms after the effect starts,
 * and the content is composed 200 ms after that. The flags are never reset, so the reveal plays
 * once per composition of this view. Combined with TimeLinePage's own delays, the background
 * starts fading in 600 ms after this view appears and the sticker 1000 ms after.
 */
@Composable
private fun ImagePageView(
    visible: Boolean = true,
    pageIndex: Int,
    titleId: Int,
    titleTextColor: Color,
    content: @Composable (Int) -> Unit,
) {
    val visibilityTitle = remember { mutableStateOf(false) }
    val visibilityContent = remember { mutableStateOf(false) }

    // The delays run whatever value visible holds; visible only acts as a key, and a change of it
    // restarts the sequence without hiding anything already shown.
    LaunchedEffect(visible) {
        delay(200)
        visibilityTitle.value = true
        if (visibilityTitle.value) {
            delay(200)
            visibilityContent.value = true
        }
    }

    AnimatedVisibility(
        visible = visibilityTitle.value,
        enter = fadeIn(
            initialAlpha = 0f,
            animationSpec = tween(
                durationMillis = 600,
                easing = LinearOutSlowInEasing
            )
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    top = 5.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BoldText(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 20.dp),
                text = getString(id = titleId),
                textColor = titleTextColor,
                fontSize = 26,
                textAlign = TextAlign.Start,
                lineHeight = 39.getNonScaledSp()
            )
            // The content is not composed until its flag is set, so any effects inside it, such as
            // TimeLinePage's timers, only start from that moment.
            if (visibilityContent.value)
                content(pageIndex)

        }
    }

}

/**
 * Layers a background drawable and an optional sticker drawable in one box, each fading in over
 * 800 ms. The background appears 200 ms after this composable enters composition, and the sticker
 * 400 ms after that. A null resource id leaves its layer empty, but the timers still run. The
 * sticker is placed inside a full-size box using alignBy and paddingValues.
 */
@Composable
private fun TimeLinePage(
    @DrawableRes backgroundResId: Int? = null,
    @DrawableRes animStickerId: Int? = null,
    alignBy: Alignment = Alignment.TopStart,
    paddingValues: PaddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp),
) {
    val visible = remember { mutableStateOf(false) }
    val showSticker = remember { mutableStateOf(false) }

    // Keyed on Unit, so the sequence runs once each time this enters composition; new resource ids
    // alone do not restart it.
    LaunchedEffect(Unit) {
        delay(200)
        visible.value = true
        if (visible.value) {
            delay(400)
            showSticker.value = true
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        AnimatedVisibility(
            visible = visible.value,
            enter = fadeIn(
                initialAlpha = 0f,
                animationSpec = tween(
                    durationMillis = 800,
                    easing = LinearOutSlowInEasing
                )
            ),

            ) {
            backgroundResId?.let {
                // ContentScale.Fit scales the drawable to the full width while keeping its aspect
                // ratio, and it sits 25 dp below the top of the box.
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 25.dp)
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.Fit,
                )
            }

        }
        AnimatedVisibility(
            visible = showSticker.value,
            enter = fadeIn(
                initialAlpha = 0f,
                animationSpec = tween(
                    durationMillis = 800,
                    easing = LinearOutSlowInEasing
                )
            ),

            ) {
            // Fills the outer box so that alignBy positions the sticker within the whole box
            // rather than within a box of the sticker's own size.
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                animStickerId?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(paddingValues)
                            .align(alignBy),
                    )
                }
            }

        }
    }

}

/**
 * Maximum lengths, in characters, for the nickname and target fields. The counters under each
 * field show them as the denominator.
 */
private const val NICKNAME_TEXT_COUNT = 10
private const val TARGET_TEXT_COUNT = 20

/**
 * A two-step form: the first step edits the target, and Next switches to a second step that edits
 * the nickname and passes both values to onTargetConfirm. Both strings and their lengths are
 * seeded once from reportStatus and kept in local state, so later reportStatus values do not reset
 * what the user typed. No control in this view switches back from the nickname step to the target
 * step.
 */
@Composable
fun EditPageView(
    reportStatus: ReportStatus,
    titleId: Int,
    titleTextColor: Color,
    backgroundColor: Color = Color.Unspecified,
    onTargetConfirm: (target: String, nickName: String) -> Unit,
) {
    val targetString = remember {
        mutableStateOf(reportStatus.target)
    }
    val nicknameString = remember {
        mutableStateOf(reportStatus.nickname)
    }
    // Holds the target length for the counter. It is updated together with targetString in
    // onValueChange, so after any accepted edit the two match.
    val targetStringCount = remember {
        mutableIntStateOf(reportStatus.target.length)
    }
    val nickStringCount = remember {
        mutableIntStateOf(reportStatus.nickname.length)
    }
    // false shows the target step and true shows the nickname step; only the first step's Next
    // button sets it.
    val showNamePage = remember {
        mutableStateOf(false)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(
                top = 5.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (!showNamePage.value) {
            BoldText(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 20.dp),
                text = if (titleId > 0) {
                    getString(id = titleId)
                } else {
                    ""
                },
                textColor = titleTextColor,
                fontSize = 26,
                textAlign = TextAlign.Start,
                lineHeight = 39.getNonScaledSp()
            )

            // A fixed 200 dp tall outlined field for the target. Its backgroundColor comes from
            // the page entry, and that is Unspecified for every entry.
            OutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(horizontal = 32.dp),
                value = targetString.value,
                onValueChange = {
                    if (it.length <= TARGET_TEXT_COUNT) {
                        // An edit that would go past TARGET_TEXT_COUNT is dropped whole, not
                        // truncated: a paste that would make 25 characters keeps the previous
                        // value. The check applies only to edits, so the value seeded from
                        // reportStatus is not trimmed.
                        targetString.value = it
                        targetStringCount.intValue = it.length
                    }

                },
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = backgroundColor,
                    focusedBorderColor = colorFFDDAF78,
                    unfocusedBorderColor = colorFFDDAF78,
                    cursorColor = colorFFDDAF78
                ),
                textStyle = TextStyle(
                    colorFF53443B,
                    fontSize = 24.getNonScaledSp(),
                    fontWeight = FontWeight.W500,
                    background = Color.Transparent
                ),
                placeholder = ReportTimeLineSingletons.editBoxHint,
                shape = RoundedCornerShape(8.dp),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 32.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Renders, for example, (7/20) for a seven-character target.
                Text(
                    text = "(${targetStringCount.intValue}/$TARGET_TEXT_COUNT)",
                    color = colorFF896335,
                    fontSize = 20.getNonScaledSp()
                )
                // Enabled only once the target has at least one character. It changes the step
                // without calling onTargetConfirm.
                Button(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 8.dp),
                    enabled = targetString.value.isNotEmpty(),
                    onClick = {
                        showNamePage.value = true
                    },
                    shape = RoundedCornerShape(100.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorFFDDAF78,
                        contentColor = Color.White,
                        disabledBackgroundColor = color4ADDAF78,
                        disabledContentColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 24.dp)
                ) {
                    Text(
                        text = getString(R.string.report_next_page_title),
                        fontSize = 20.getNonScaledSp()
                    )
                }
            }
        } else {
            // Uses the fixed overall_recap_title_p6 string rather than titleId, so the nickname
            // step's title does not follow the titleId passed in.
            BoldText(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .padding(bottom = 20.dp),
                text = getString(id = R.string.overall_recap_title_p6),
                textColor = titleTextColor,
                fontSize = 26,
                textAlign = TextAlign.Start,
                lineHeight = 39.getNonScaledSp()
            )

            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 32.dp),
                value = nicknameString.value,
                onValueChange = {
                    if (it.length <= NICKNAME_TEXT_COUNT) {
                        // Same rule as the target field, with a limit of 10: an edit that would
                        // make 11 characters leaves the nickname unchanged.
                        nicknameString.value = it
                        nickStringCount.intValue = it.length
                    }

                },
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = backgroundColor,
                    focusedBorderColor = colorFFDDAF78,
                    unfocusedBorderColor = colorFFDDAF78,
                    cursorColor = colorFFDDAF78
                ),
                textStyle = TextStyle(
                    colorFF53443B,
                    fontSize = 24.getNonScaledSp(),
                    fontWeight = FontWeight.W500,
                    background = Color.Transparent
                ),
                placeholder = ReportTimeLineSingletons.textFieldHint,
                shape = RoundedCornerShape(8.dp),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 32.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "(${nickStringCount.intValue}/$NICKNAME_TEXT_COUNT)",
                    color = colorFF896335,
                    fontSize = 20.getNonScaledSp()
                )
                // Enabled once the nickname is non-empty. It passes the target, which cannot be
                // edited in this step and was non-empty when Next was pressed, together with the
                // nickname.
                Button(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 8.dp),
                    enabled = nicknameString.value.isNotEmpty(),
                    onClick = {
                        onTargetConfirm(
                            targetString.value,
                            nicknameString.value
                        )

                    },
                    shape = RoundedCornerShape(100.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorFFDDAF78,
                        contentColor = Color.White,
                        disabledBackgroundColor = color4ADDAF78,
                        disabledContentColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 24.dp)
                ) {
                    Text(
                        text = getString(R.string.report_next_page_title),
                        fontSize = 20.getNonScaledSp()
                    )
                }
            }

        }


    }
}

/**
 * A preview of the timeline container holding every ReviewTimeLine entry with the first one
 * selected. It does not render OverAllTimeLineDetail itself.
 */
@Composable
@Preview
private fun ReportTimeLinePreview() {
    InstagramLikeTimeLineView(
        modifier = Modifier,
        null,
        timeLineItemList = ReviewTimeLine.values().toList(),
        selectedIndex = 0,
        onGiveUpClick = {},
        content = ReportTimeLineSingletons.emptyTimeLineContent
    )
}
