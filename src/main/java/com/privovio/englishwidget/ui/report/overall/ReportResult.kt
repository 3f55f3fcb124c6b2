/*
 * Shows a review result screen: a certificate card with the ReportStatus target, nickname and
 * today's date, plus an edit row, a share button and a review-again button. On first composition
 * it logs a viewed event through AppUserLogger. The share button asks the capture controller to
 * snapshot the certificate. The Capturable callback then draws that snapshot onto a taller bitmap
 * with a toast icon and label strip underneath, and passes the result to onShareBitmap. The close,
 * edit and review-again taps call the caller's lambdas directly.
 */
package com.privovio.englishwidget.ui.report.overall

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.text.format.DateFormat
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.getStatusBarHeight
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.common.ToastEnglishOutLinedButton
import com.privovio.englishwidget.ui.theme.colorFF513616
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFC9A685
import com.privovio.englishwidget.ui.theme.colorFFFAF2E8
import com.privovio.englishwidget.utils.WindowUtil
import dev.shreyaspatil.capturable.Capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import org.koin.androidx.compose.get
import java.util.Date

/**
 * When activity is null, the status bar colour is left alone and the top padding is 0 dp, which is
 * how the preview below renders. The share flow reports through onShareBitmap, not onShareClick.
 */
@Composable
fun ReportResult(
    activity: Activity? = null,
    appUserLogger: AppUserLogger = get(),
    supportEdgeToEdge: Boolean = false,
    reportStatus: ReportStatus,
    isOverAll: Boolean = true,
    onShareClick: (Uri) -> Unit,
    onShareBitmap: (Bitmap) -> Unit,
    onEditClick: () -> Unit,
    onReviewClick: () -> Unit,
    onGiveUpClick: () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The controller links the share button to the Capturable below: capture() on it leads to the
    // onCaptured callback.
    val controller = rememberCaptureController()

    // Without edge-to-edge, the status bar is tinted to match the screen background. With
    // edge-to-edge, the bar is left as is and the content is pushed down by topPadding instead.
    activity?.let {
        if (!supportEdgeToEdge)
            WindowUtil.setStatusBarColor(it, colorFFFAF2E8.toArgb())
    }

    // getStatusBarHeight returns pixels, so dividing by density gives dp. For example, a 72 px bar
    // at density 3 becomes 24 dp of padding.
    val topPadding = if (activity != null && supportEdgeToEdge) {
        (getStatusBarHeight(activity = activity) / density.density).dp
    } else {
        0.dp
    }

    // Keyed on Unit, so the viewed event fires once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit) {
        appUserLogger.logAndTriggerPurchaseEvent(
            ShareEvent.ReviewResultViewedEvent(
                isOverAll = isOverAll
            )
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorFFFAF2E8),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    top = topPadding,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // align(End) puts the close icon at the top right of the column. A tap on it goes to
            // onGiveUpClick.
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        top = 10.dp
                    )
                    .align(Alignment.End)
                    .clickable(
                        onClick = onGiveUpClick
                    ),
                tint = colorFF896335
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With weights 0.75 and 0.25, the certificate area and the button area split the
                // height that is left below the close icon in a three-to-one ratio.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(0.75f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .clickable(
                                onClick = onEditClick
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        BoldText(
                            text = getString(R.string.edit),
                            color = colorFF896335,
                            fontSize = 24
                        )
                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_edit
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 7.dp),
                            tint = colorFF896335
                        )
                    }

                    // Only the PledgeView content is captured, not the edit row or the buttons. A
                    // null bitmap in the callback skips all drawing, and onShareBitmap is not
                    // called.
                    Capturable(controller = controller, onCaptured = { bitmap, _ ->
                        bitmap?.let { source ->
                            val toastBitmap =
                                AppCompatResources.getDrawable(context, R.drawable.icon_toast)!!
                                    .toBitmap()
                            val labelBitmap =
                                AppCompatResources.getDrawable(context, R.drawable.ic_label_toast)!!
                                    .toBitmap()

                            // The strip is as wide as the toast icon plus a 6 px gap plus the
                            // label, and as tall as the toast icon. 6.dp.value is the plain number
                            // 6, so the gap is not scaled by density. For a 100x60 toast and a
                            // 40x30 label, the strip is 146x60.
                            val shareBitmap = Bitmap.createBitmap(
                                toastBitmap.width + 6.dp.value.toInt() + labelBitmap.width,
                                toastBitmap.height,
                                Bitmap.Config.ARGB_8888
                            )
                            //吐司圖示加標籤
                            val canvas = Canvas(shareBitmap)
                            // The new ARGB_8888 bitmap starts clear, and drawing transparent over
                            // it keeps it clear, so only icon and label pixels show in the strip.
                            canvas.drawColor(Color.Transparent.toArgb())
                            canvas.drawBitmap(toastBitmap, 0f, 0f, null)
                            // The label sits after the gap and is centred vertically, then shifted
                            // down by 2 px. Integer division rounds down. With the numbers above,
                            // it is drawn at x = 106 and y = (60 - 30) / 2 + 2 = 17. A label
                            // taller than the icon would be clipped.
                            canvas.drawBitmap(
                                labelBitmap,
                                toastBitmap.width.toFloat() + 6.dp.value.toInt(),
                                ((toastBitmap.height - labelBitmap.height) / 2 + 2.dp.value.toInt()).toFloat(),
                                null
                            )

                            //合併完整分享圖
                            val resultBitmap = Bitmap.createBitmap(
                                source.width,
                                source.height + with(density) { 80.dp.roundToPx() },
                                Bitmap.Config.ARGB_8888
                            )
                            // The final image is the captured certificate with an 80 dp strip
                            // added below it. For a 1000x1500 capture at density 1, the result is
                            // 1000x1580. The strip is centred at x = (1000 - 146) / 2 = 427 and
                            // starts at y = 1500.
                            val resultCanvas = Canvas(resultBitmap)
                            // The fill colour goes down first, so it shows only in the added 80 dp
                            // strip and around the toast strip. The capture then covers the top
                            // part.
                            resultCanvas.drawColor(colorFFC9A685.toArgb())
                            // The capture is drawn at the origin at full size, so the added rows
                            // below it keep the fill colour.
                            resultCanvas.drawBitmap(source.asAndroidBitmap(), 0f, 0f, null)
                            // The strip's top edge is placed at the capture's bottom edge. A strip
                            // taller than the 80 dp band, or wider than the capture, is cut off at
                            // the bitmap edges.
                            resultCanvas.drawBitmap(
                                shareBitmap,
                                ((source.width - shareBitmap.width) / 2).toFloat(),
                                source.height.toFloat(),
                                null
                            )

                            // Only this composed bitmap leaves the function. Saving or sending it
                            // is up to the caller.
                            onShareBitmap(resultBitmap)
                        }
                    }) {
                        PledgeView(reportStatus = reportStatus)
                    }
                }
                // heightIn(min = 180.dp) keeps room for the sticker and both buttons even when the
                // 0.25 weight share would be smaller.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .heightIn(min = 180.dp)
                        .weight(0.25f)
                        .padding(
                            horizontal = 20.dp,
                            vertical = 10.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_timeline_sticker_share),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                bottom = 10.dp
                            )
                    )
                    // Capturing starts the work in the onCaptured callback above. This button does
                    // not share anything directly.
                    ToastEnglishButton(
                        modifier = Modifier.padding(
                            bottom = 10.dp
                        ),
                        text = getString(R.string.share_title),
                        buttonColor = colorFF896335,
                        fontSize = 15,
                        iconImage = R.drawable.ic_share,
                        onClick = { controller.capture() }
                    )
                    // The outlined button only forwards to onReviewClick.
                    ToastEnglishOutLinedButton(
                        text = getString(R.string.review_again),
                        buttonColor = colorFFFAF2E8,
                        textSize = 15,
                        onClick = onReviewClick
                    )
                }
            }
        }
    }
}

/**
 * Builds the certificate that gets captured. The column stretches the background image to its own
 * size, and the texts are laid over it top to bottom: title, target, a fixed message, a user
 * badge, the nickname and the date. The padding values place the text on the artwork.
 */
@Composable
private fun PledgeView(
    reportStatus: ReportStatus
) {
    Column(
        modifier = Modifier.run {
            // paint comes after padding, so the 8 dp top gap is left outside the painted
            // background. FillBounds stretches the image to the column's measured size whatever
            // its aspect ratio.
            this
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 8.dp)
                .paint(
                    painter = painterResource(id = R.drawable.img_report_cert_background),
                    contentScale = ContentScale.FillBounds
                )
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoldText(
            modifier = Modifier
                .padding(top = 90.dp)
                .padding(horizontal = 30.dp),
            text = getString(id = R.string.overall_recap_result_title),
            color = colorFF896335,
            fontSize = 20,
            maxLines = 2
        )
        // The fixed 90 dp height keeps the rows below it in the same place whether the target
        // takes one line or two.
        BoldText(
            modifier = Modifier
                .height(90.dp)
                .padding(horizontal = 30.dp, vertical = 10.dp),
            text = reportStatus.target,
            color = colorFF513616,
            fontSize = 24,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
        BoldText(modifier = Modifier
            .padding(top = 7.dp)
            .padding(horizontal = 30.dp), text = getString(id = R.string.overall_recap_result_not_archive), color = colorFF896335, fontSize = 16, maxLines = 2)

        // A dark pill badge. The 100 dp corner radius is larger than half its height, so the ends
        // are fully rounded.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 36.dp)
                .padding(horizontal = 30.dp)
                .background(color = colorFF896335, shape = RoundedCornerShape(100.dp)),
            contentAlignment = Alignment.Center
        ) {
            BoldText(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                text = getString(id = R.string.overall_recap_result_user_title),
                color = Color.White,
                fontSize = 14,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        BoldText(modifier = Modifier
            .padding(top = 7.dp)
            .padding(horizontal = 30.dp), text = reportStatus.nickname, color = colorFF896335, fontSize = 22, maxLines = 2)
        // Formats the date at composition time as a four-digit year, two-digit month and two-digit
        // day separated by dots. The certificate therefore shows the day it is drawn, not a date
        // stored in ReportStatus.
        BoldText(modifier = Modifier
            .padding(top = 20.dp)
            .padding(horizontal = 30.dp), text = DateFormat.format("yyyy.MM.dd", Date()).toString(), color = colorFF896335, fontSize = 20, maxLines = 2)
    }
}

@ToastPreview
@Composable
private fun ReportResultPreview() {
    // Leaves activity null, so the preview skips the status bar call and the edge-to-edge padding.
    // The logger still comes from the default get().
    ReportResult(
        reportStatus = ReportStatus(),
        onShareClick = {},
        onShareBitmap = {},
        onEditClick = {},
        onReviewClick = {},
        onGiveUpClick = {}
    )
}
