/*
 * Draws the cover screen of the report: a stretched background, a close icon that calls
 * onGiveUpClick, header and content images, a sticker that fades in over the content image, and a
 * bottom area with a start button that calls onStartClick and a centred note. The only state is
 * the visible flag. A launched effect sets it once, and AnimatedVisibility reads it to reveal the
 * sticker. The screen height is split between two weighted columns in a 3:1 ratio.
 */
package com.privovio.englishwidget.ui.report.overall

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFD3AD7B
import com.privovio.englishwidget.ui.theme.colorFFFAF2E8
import com.privovio.englishwidget.utils.WindowUtil
import kotlinx.coroutines.delay

/**
 * 播放首頁
 */
@Composable
fun ReportHome(
    activity: Activity? = null,
    onStartClick: () -> Unit,
    onGiveUpClick: () -> Unit
) {
    // Remembered so it survives recomposition. It starts false, so the sticker is absent on the
    // first frames.
    val visible = remember { mutableStateOf(false) }

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition. If the screen leaves composition within 200 ms, the coroutine is cancelled
    // and the flag is never set.
    LaunchedEffect(Unit) {
        delay(200)
        visible.value = true
    }

    // The activity defaults to null, as in the preview, and then the status bar is left alone. The
    // call sits in the composable body, so it runs again on every recomposition.
    activity?.let {
        WindowUtil.setStatusBarColor(it, colorFFFAF2E8.toArgb())
    }
    // FillBounds stretches the background to the full box whatever the image's aspect ratio, so it
    // may distort.
    Box(modifier = Modifier.fillMaxSize().paint(
        painterResource(id = R.drawable.img_report_cover_bg),
        contentScale = ContentScale.FillBounds
    ).background(Color.Transparent)) {
        Column(modifier = Modifier) {
            // The 0.75 weight against the bottom column's 0.25 gives this column three quarters of
            // the height. For example, 360 dp splits into 270 dp here and 90 dp below before the
            // bottom column's own constraints apply.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .weight(0.75f)
            ) {
                // Aligned to the end of the column so the close icon sits at the top right.
                // Tapping it only forwards to onGiveUpClick.
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 10.dp, end = 20.dp)
                        .align(Alignment.End)
                        .clickable {
                            onGiveUpClick()
                        },
                    tint = colorFF896335
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(top = 8.dp, bottom = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_report_cover_header),
                        contentDescription = ""
                    )
                    // Stacks the content image and the sticker in one box. Both use TopCenter with
                    // 20 dp top padding, so the sticker lands on the same spot over the content
                    // image.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.img_report_cover_content),
                            contentDescription = "",
                            modifier = Modifier.padding(top = 20.dp).align(Alignment.TopCenter),
                        )
                        // The fade goes from alpha 0 to full over 600 ms with
                        // LinearOutSlowInEasing. With the 200 ms delay, the sticker is fully shown
                        // about 800 ms after the screen appears.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = visible.value,
                            modifier = Modifier.align(Alignment.TopCenter),
                            enter = fadeIn(
                                initialAlpha = 0f,
                                animationSpec = tween(durationMillis = 600, easing = LinearOutSlowInEasing)
                            )
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.img_report_cover_sticker),
                                contentDescription = "",
                                modifier = Modifier.padding(top = 20.dp).align(Alignment.TopCenter),

                            )
                        }
                    }

                }


            }
            // The bottom column keeps Start alignment, but the note below overrides it to centre.
            // The 55 dp side padding narrows both the button and the note.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(min = 150.dp)
                    .weight(0.25f)
                    .padding(horizontal = 55.dp, vertical = 30.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ToastEnglishButton(
                    text = getString(R.string.start),
                    fontSize = 15,
                    textVerticalPadding = 8,
                    outSidePadding = 20,
                    backgroundColor = Color.White
                ) {
                    onStartClick()
                }

                // Placed under the button with 6 dp spacing, and centred through its own align
                // even though the column aligns to Start.
                NormalText(
                    text = getString(R.string.personal_recap_collecting_duration),
                    color = colorFFD3AD7B,
                    modifier = Modifier
                        .padding(top = 6.dp)
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    fontSize = 16
                )

            }


        }
    }

}

/**
 * The preview passes no activity, so the status bar colour code is skipped, and both callbacks do
 * nothing.
 */
@Preview(device = Devices.AUTOMOTIVE_1024p, widthDp = 720, heightDp = 360)
@Composable
private fun ReportHomePreview() {
    ReportHome(onStartClick = {}, onGiveUpClick = {})
}
