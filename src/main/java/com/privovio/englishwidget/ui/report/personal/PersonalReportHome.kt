/*
 * Renders the full-screen entry page of the personal report, split into an upper decorative area
 * and a lower action area. The caller's two callbacks are wired straight to the close icon and the
 * start button, so the page holds no state of its own except a visibility flag. That flag is set
 * once after a short delay and drives a fade-in of the sticker laid over the board image.
 */
package com.privovio.englishwidget.ui.report.personal

import android.app.Activity
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFD3AD7B
import kotlinx.coroutines.delay

/**
 * 個人分析首頁
 *
 * @param onStartClick 開始分析
 * @param onGiveUpClick 捨棄分析
 */
@Composable
fun PersonalReportHome(
    activity: Activity? = null,
    onStartClick: () -> Unit,
    onGiveUpClick: () -> Unit
) {
    // The flag starts false so the sticker is absent on the first frame, and remember keeps its
    // value across recompositions instead of resetting it.
    val isContentVisible = remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, this effect runs once when the screen enters composition. After 200 ms it
    // sets the flag, and the 200 ms fade then starts, so the sticker is fully opaque about 400 ms
    // after entry. If the screen leaves composition before the delay ends, the coroutine is
    // cancelled and the flag stays false.
    LaunchedEffect(Unit) {
        delay(200)
        isContentVisible.value = true
    }

    // FillBounds stretches the background image to the whole screen without keeping its aspect
    // ratio, so it always covers the page on any screen size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painterResource(R.drawable.img_report_cover_bg),
                contentScale = ContentScale.FillBounds
            )
            .background(color = Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // The two children use weights 0.75 and 0.25, so they split the height in a 3:1 ratio. On
        // the 822 dp preview that is about 616 dp for the upper area and 206 dp for the buttons.
        // The lower area also carries a 150 dp minimum height, and its start button calls
        // onStartClick directly.
        Column {
            // The close icon sits at the top end of this area with 70 dp of top padding and calls
            // onGiveUpClick on tap. The rest of the area's height goes to the header and board
            // column below it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .weight(0.75F)
            ) {

                //關閉按鈕
                Icon(
                    painterResource(R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 70.dp, end = 20.dp)
                        .align(Alignment.End)
                        .clickable { onGiveUpClick() },
                    tint = colorFF896335
                )

                // The header image and the board are stacked and centred horizontally. Inside the
                // board's Box, the sticker is drawn after the board, so it appears on top of the
                // board at the same top-centre position.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(
                            top = 8.dp,
                            bottom = 20.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    //Header
                    Image(
                        painter = painterResource(id = R.drawable.img_report_cover_header),
                        contentDescription = ""
                    )

                    //content
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {

                        //牌子
                        Image(
                            painter = painterResource(id = R.drawable.img_report_cover_content),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = 20.dp)
                                .align(Alignment.TopCenter)
                        )

                        //貼紙
                        androidx.compose.animation.AnimatedVisibility(
                            visible = isContentVisible.value,
                            modifier = Modifier.align(Alignment.TopCenter),
                            enter = fadeIn(
                                initialAlpha = 0f,
                                animationSpec = tween(
                                    durationMillis = 200,
                                    easing = LinearOutSlowInEasing
                                )
                            ),
                        ) {
                            // This uses the same 20 dp top padding as the board image, which keeps
                            // the sticker lined up with the board when it fades in.
                            Image(
                                painter = painterResource(id = R.drawable.img_report_cover_sticker),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(top = 20.dp)
                                    .align(Alignment.TopCenter)
                            )
                        }
                    }
                }
            }

            //分析按鈕
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(min = 150.dp)
                    .weight(0.25F)
                    .padding(horizontal = 55.dp, vertical = 30.dp)
            ) {

                //開始按鈕
                ToastEnglishButton(
                    text = R.string.start.getString(),
                    fontSize = 15,
                    textVerticalPadding = 8,
                    cornerRadius = 20,
                    textColor = Color.White,
                    onClick = onStartClick
                )

                //收藏期間
                NormalText(
                    text = R.string.personal_recap_collecting_duration.getString(),
                    textColor = colorFFD3AD7B,
                    fontSize = 16,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 6.dp)
                )
            }
        }
    }
}

/**
 * The preview size of 375 by 822 dp gives a fixed screen height, so the 3:1 weight split can be
 * checked at design time.
 */
@Preview(widthDp = 375, heightDp = 822)
@Composable
private fun PersonalReportHomePreview() {
    // The activity parameter is left at its null default, and both callbacks are no-ops, so
    // tapping in the preview does nothing.
    PersonalReportHome(
        onStartClick = {},
        onGiveUpClick = {}
    )
}
