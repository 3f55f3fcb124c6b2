/*
 * Builds the first page of the personal annual review: stickers and sentences that fade in one
 * after another, filled with data from the recap. The sentences state the minutes spent on
 * vocabulary quizzes, the number of toasts collected and a percentile rank. A chain of
 * LaunchedEffects switches visibility flags on in sequence, each effect keyed on the previous flag
 * so it starts again when that flag flips. When stopAnim is true, a separate effect sets every
 * flag at once and the fade duration to zero, so the page can be captured in its finished state.
 * The sentences appear only when the recap reports hasAnnualRecap.
 */
package com.privovio.englishwidget.ui.report.personal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.toNumberFormat
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import kotlinx.coroutines.delay

/**
 * An AnimatedVisibilityScope content lambda that draws the toast-dish sticker 17 dp from the top
 * at the start edge.
 */
internal val toastDishSticker: @Composable AnimatedVisibilityScope.() -> Unit =
    {
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = painterResource(R.drawable.img_timeline_sticker_toast_dish),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 17.dp)
                    .align(Alignment.TopStart),
                contentScale = ContentScale.Crop,
            )
        }
    }

/**
 * stopAnim comes from the caller's capture flow, and its true value forces the page into its final
 * layout. With a null recap, only the stickers are drawn.
 */
@Composable
fun PersonalTimeLinePageOne(
    valueTextColor: Color,
    recap: ResponseAnnualRecap? = null,
    stopAnim: Boolean = false
) {
    //第一大題
    val visibleObj = remember { mutableStateOf(false) }
    val visibleText = remember { mutableStateOf(false) }
    //第二大題
    val visibleObj2 = remember { mutableStateOf(false) }
    val visibleText2 = remember { mutableStateOf(false) }
    //第三大題
    val visibleObj3 = remember { mutableStateOf(false) }
    val visibleObj4 = remember { mutableStateOf(false) }
    //動畫速度
    val animDuration = remember { mutableIntStateOf(800) }
    //第一大題淡入
    LaunchedEffect(key1 = visibleObj.value && !stopAnim) {
        // Setting visibleObj changes this effect's key, so the running run is cancelled and a new
        // run waits its delays again before visibleText is set. The full chain therefore lands
        // roughly at 200, 600, 800, 1200, 1400 and 1800 ms for visibleObj, visibleText,
        // visibleObj2, visibleText2, visibleObj3 and visibleObj4, ignoring frame latency.
        delay(200)
        visibleObj.value = true
        if (visibleObj.value) {
            delay(200)
            visibleText.value = true
        }
    }
    // Runs again once visibleText turns true, then shows the second block 200 ms later.
    LaunchedEffect(key1 = visibleText.value && !stopAnim) {
        if (visibleText.value) {
            delay(200)
            visibleObj2.value = true
        }
    }
    // The first run, while visibleObj2 is still false, only waits. The run started when
    // visibleObj2 flips shows the second text 400 ms later.
    LaunchedEffect(key1 = visibleObj2.value && !stopAnim) {
        delay(200)
        if (visibleObj2.value) {
            delay(200)
            visibleText2.value = true
        }
    }
    // Turns on visibleObj3 200 ms after the second text appears.
    LaunchedEffect(key1 = visibleText2.value && !stopAnim) {
        delay(200)
        if (visibleText2.value) {
            visibleObj3.value = true
        }
    }
    // Turns on the last block 400 ms after visibleObj3.
    LaunchedEffect(key1 = visibleObj3.value && !stopAnim) {
        delay(200)
        if (visibleObj3.value) {
            delay(200)
            visibleObj4.value = true
        }
    }
    LaunchedEffect(key1 = visibleObj4.value && !stopAnim) {
        delay(100)
        if (visibleObj4.value) {
            delay(200)
        }
    }
    // When stopAnim turns true, every key above turns false, so those effects restart. This effect
    // sets every flag to true immediately, so the page shows everything regardless of where the
    // chain was.
    LaunchedEffect(key1 = stopAnim) {
        if (stopAnim) {
            // A zero duration makes the fades that read animDuration appear at once. The value is
            // remembered, so it stays 0 for as long as this composition lives.
            animDuration.intValue = 0
            visibleObj.value = true
            visibleText.value = true
            visibleObj2.value = true
            visibleText2.value = true
            visibleObj3.value = true
            visibleObj4.value = true

        }
    }
    //**第一大題標題**
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        //圖片 1 + 文字
        AnimatedVisibility(visible = visibleObj.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing,
                )
            )
        ) {
            // The year sticker is pinned 36 dp from the start and the clock sticker 24 dp from the
            // end. The text below overlays them, starting 60 dp down.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 20.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_timeline_sticker_year),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 36.dp)
                        .align(Alignment.TopStart)
                )
                Image(
                    painter = painterResource(id = R.drawable.img_timeline_sticker_clock),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .align(Alignment.TopEnd),
                )
                //文字1.1
                AnimatedVisibility(
                    visible = visibleText.value,
                    enter = fadeIn(
                        animationSpec = tween(
                            durationMillis = 800,
                            easing = LinearOutSlowInEasing,
                        )
                    )
                ) {
                    // The == true check also excludes a null recap. Kotlin smart-casts recap to
                    // non-null inside, so recap.annualRecap needs no safe call.
                    if (recap?.hasAnnualRecap == true)
                        BoldText(
                            annotatedString = buildAnnotatedString {
                                append(
                                    "${getString(id = R.string.personal_recap_p1_content_spend_s1)}\n"
                                )

                                withStyle(
                                    style = SpanStyle(
                                        color = valueTextColor,
                                        fontSize = 32.getNonScaledSp(),
                                        fontWeight = FontWeight.Bold,
                                    )
                                ) {
                                    // Seconds become whole minutes by integer division before
                                    // formatting. For example, 3725 seconds gives 62, and the
                                    // remaining 5 seconds are dropped.
                                    append(
                                        (recap.annualRecap.vocabularyQuiz.totalSpentSeconds / 60)
                                            .toNumberFormat(addThousandsSign = true)
                                    )
                                }
                                append(" ${getString(id = R.string.personal_recap_p1_content_spend_s2)}")
                            },
                            color = colorFF896335,
                            textSize = 20,
                            textAlign = TextAlign.Start,
                            lineHeight = 39.getNonScaledSp(),
                            modifier = Modifier
                                .padding(start = 36.dp, top = 60.dp)
                                .align(Alignment.TopStart)
                        )
                }
            }
        }
    }
    //**第二大題標題**
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        //圖片 2.1 + 文字
        AnimatedVisibility(visible = visibleObj2.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing,
                )
            ),
        ) {
            // The toastman sticker and the collection sentence sit side by side, centred
            // vertically.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                //文字2.1
                Image(
                    painter = painterResource(id = R.drawable.img_timeline_sticker_toastman),
                    contentDescription = ""
                )
                if (recap?.hasAnnualRecap == true)
                    BoldText(
                        annotatedString = buildAnnotatedString {
                            append(
                                getString(id = R.string.personal_recap_p1_content_collect_s1)
                            )
                            withStyle(
                                style = SpanStyle(
                                    color = valueTextColor,
                                    fontSize = 32.getNonScaledSp(),
                                    fontWeight = FontWeight.Bold,
                                )
                            ) {
                                // The sentence is assembled as collect_s1, the collected count in
                                // the large value style, a space and collect_s2, then collect_s3,
                                // the percentile with a % sign, and collect_s4.
                                append(
                                    recap.annualRecap.toastCollection.collectedToasts
                                        .toNumberFormat(addThousandsSign = true)
                                )
                            }
                            append(
                                " ${getString(id = R.string.personal_recap_p1_content_collect_s2)}"
                            )
                            append(getString(id = R.string.personal_recap_p1_content_collect_s3))
                            withStyle(
                                SpanStyle(
                                    color = valueTextColor,
                                    fontSize = 20.getNonScaledSp(),
                                    fontWeight = FontWeight.Bold,
                                )
                            ) {
                                // The rank is printed as it is, followed by a percent sign, so a
                                // percentileRank of 15 shows as "15%". It uses a smaller 20 sp
                                // value style than the count.
                                append(
                                    "${recap.annualRecap.toastCollection.percentileRank}%"
                                )
                            }
                            append(getString(id = R.string.personal_recap_p1_content_collect_s4))
                        },
                        color = colorFF896335,
                        textSize = 20,
                        textAlign = TextAlign.Start,
                        maxLines = 3,
                        lineHeight = 39.getNonScaledSp(),
                        modifier = Modifier
                            .padding(start = 24.dp)
                    )
            }
        }
    }
    //圖片 3
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(visible = visibleObj3.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing,
                )
            ),
        ) {
        }
    }
    //**第三大題標題**
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        //圖片 4.1+文字
        AnimatedVisibility(
            visible = visibleObj4.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing,
                )
            ),
        ) {
            // The evaluation line sits beside the last sticker. AutoSizeText receives a 12 sp
            // style, a textSize of 18 and at most two lines, and ellipsis marks any overflow.
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 37.dp)
                    .padding(horizontal = 20.dp)
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                //文字4.1
                AutoSizeText(
                    text = getString(id = R.string.personal_recap_p1_content_evaluate),
                    textColorRes = colorFF896335,
                    fontWeight = FontWeight.Bold,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(
                        fontSize = 12.getNonScaledSp()
                    ),
                    textSize = 18
                )
                //圖片 4.1
                Image(
                    painter = painterResource(id = R.drawable.img_timeline_sticker_qq),
                    contentDescription = "",
                )
            }
        }
    }
}
