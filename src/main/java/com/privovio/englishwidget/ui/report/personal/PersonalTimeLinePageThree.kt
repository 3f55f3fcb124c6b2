/*
 * Draws a recap page showing the longest winning streak from an annual recap and how that streak
 * ranks, with each part fading in after the one before it. Three LaunchedEffects move a chain of
 * visibility flags. The first flag shows the streak sentence and the large number. The second
 * shows the percentile sentence, which sits inside the first fade. The third is raised last.
 * Setting stopAnim skips the chain by setting the fade duration to zero and raising every flag at
 * once. Nothing inside the first fade is drawn unless annualRecap is non-null and its
 * hasAnnualRecap is true.
 */
package com.privovio.englishwidget.ui.report.personal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335
import kotlinx.coroutines.delay

/**
 * valueTextColor colours only the styled spans (numbers, percentage and caption), while the rest
 * of each sentence uses colorFF896335. stopAnim set to true shows every part at once instead of
 * one after another.
 */
@Composable
fun PersonalTimeLinePageThree(
    valueTextColor: Color,
    annualRecap: ResponseAnnualRecap? = null,
    stopAnim: Boolean = false
) {
    // Reveal flags read by the AnimatedVisibility blocks below. Nothing here sets them back to
    // false, so once raised they stay raised for this composition.
    val visibleObj = remember { mutableStateOf(false) }
    val visibleText = remember { mutableStateOf(false) }
    val visibleObj2 = remember { mutableStateOf(false) }
    // Fade length in milliseconds, shared by all three fadeIn tweens. It starts at 800 and is set
    // to 0 when stopAnim is true.
    val animDuration = remember { mutableIntStateOf(800) }

    // The key combines the flag with stopAnim, so writing visibleObj during the animation changes
    // the key. Compose then cancels this coroutine at its next delay and starts it again, and the
    // second run sets visibleText. The text therefore appears about 600 ms after entry (200 + 200
    // + 200) rather than 400.
    LaunchedEffect(key1 = visibleObj.value && !stopAnim) {
        delay(200)
        visibleObj.value = true
        if (visibleObj.value) {
            delay(200)
            visibleText.value = true
        }
    }
    // Relaunches when visibleText turns true and raises visibleObj2 200 ms later. The if check
    // makes the first launch, while visibleText is still false, do nothing.
    LaunchedEffect(key1 = visibleText.value && !stopAnim) {
        if (visibleText.value) {
            delay(200)
            visibleObj2.value = true
        }
    }

    // When animations are stopped, show everything at once without fading
    LaunchedEffect(key1 = stopAnim) {
        if (stopAnim) {
            // With zero duration each fadeIn tween ends at once, so the flags set below show their
            // content without a visible fade.
            animDuration.value = 0
            visibleObj.value = true
            visibleText.value = true
            visibleObj2.value = true
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Shared fill-width modifier for the column. align is chained onto it there because this
        // block runs inside the outer Box's scope.
        val modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
        AnimatedVisibility(
            visible = visibleObj.value,
            enter = fadeIn(
                animationSpec = tween(durationMillis = animDuration.intValue, easing = LinearOutSlowInEasing)
            )
        ) {
            // A null recap or hasAnnualRecap set to false draws nothing inside the fade, leaving
            // only the empty Box with its 20 dp top padding.
            annualRecap?.let { response ->
                if (response.hasAnnualRecap) {
                    Column(
                        modifier = modifier.align(alignment = Alignment.TopStart),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // With longestDays = 12 this reads as the s1 text, a large " 12 ", the s2
                        // text, then " !". The spans use valueTextColor at weight 700.
                        val s1 = buildAnnotatedString {
                            append(getString(R.string.personal_recap_p3_winning_streak_s1))
                            withStyle(SpanStyle(color = valueTextColor, fontWeight = FontWeight.W700, fontSize = getNonScaledSp(32))) {
                                append(" ${response.annualRecap.winningStreak.longestDays} ")
                            }
                            append(getString(R.string.personal_recap_p3_winning_streak_s2))
                            withStyle(SpanStyle(color = valueTextColor, fontWeight = FontWeight.W700, fontSize = getNonScaledSp(20))) {
                                append(" !")
                            }
                        }
                        BoldText(
                            annotatedString = s1,
                            color = colorFF896335,
                            size = 20,
                            modifier = Modifier.padding(start = 36.dp),
                            textAlign = TextAlign.Start,
                            lineHeight = getNonScaledSp(39)
                        )
                        // An image beside a column holding the streak number and its caption. The
                        // row is centred horizontally with 74 dp of space above it.
                        Row(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(top = 74.dp)
                                .align(alignment = Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(painter = painterResource(id = R.drawable.img_timeline_winning_streak), contentDescription = "")

                            Column (horizontalAlignment = Alignment.CenterHorizontally) {
                                // Only the number goes in this span, so the size of 96 applies to
                                // it alone, and the caption gets its own span at 24.
                                val number = buildAnnotatedString {
                                    withStyle(SpanStyle(color = valueTextColor, fontWeight = FontWeight.W700, fontSize = getNonScaledSp(96))) {
                                        append("${response.annualRecap.winningStreak.longestDays}")
                                    }
                                }
                                BoldText(
                                    annotatedString = number,
                                    color = colorFF896335,
                                    size = 20,
                                    textAlign = TextAlign.Center,
                                    lineHeight = getNonScaledSp(39)
                                )
                                val word = buildAnnotatedString {
                                    withStyle(SpanStyle(color = valueTextColor, fontWeight = FontWeight.W700, fontSize = getNonScaledSp(24))) {
                                        append(getString(R.string.continuing_win_days))
                                    }
                                }
                                BoldText(
                                    annotatedString = word,
                                    color = colorFF896335,
                                    size = 20,
                                    textAlign = TextAlign.Center,
                                    lineHeight = getNonScaledSp(39)
                                )
                            }
                        }
                    }
                    // Nested inside the first AnimatedVisibility, so this sentence needs both
                    // visibleObj and visibleText. It fades in after the streak block, using the
                    // same duration.
                    AnimatedVisibility(
                        visible = visibleText.value,
                        enter = fadeIn(
                            animationSpec = tween(durationMillis = animDuration.intValue, easing = LinearOutSlowInEasing)
                        )
                    ) {
                        val s3 = buildAnnotatedString{
                            append(getString(R.string.personal_recap_p1_content_collect_s3))
                            withStyle(SpanStyle(color = valueTextColor, fontWeight = FontWeight.W700, fontSize = getNonScaledSp(20))) {
                                append(" ${response.annualRecap.winningStreak.percentileRank}% ")
                            }
                            append(getString(R.string.personal_recap_p1_content_collect_s4))
                            // A rank of 50 or more picks the s3 ending and anything lower picks
                            // s4. For example, 63 gives " 63% " followed by s3, and 49 ends with
                            // s4.
                            if (response.annualRecap.winningStreak.percentileRank >= 50) {
                                append(getString(R.string.personal_recap_p3_winning_streak_s3))
                            } else {
                                append(getString(R.string.personal_recap_p3_winning_streak_s4))
                            }
                        }
                        // align comes from the outer Box's scope, which stays an implicit receiver
                        // inside the AnimatedVisibility lambda. The padding sets the text 36 dp
                        // from the start and 80 dp from the top.
                        BoldText(
                            annotatedString = s3,
                            color = colorFF896335,
                            size = 20,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 36.dp, top = 80.dp),
                            textAlign = TextAlign.Start,
                            lineHeight = getNonScaledSp(39)
                        )
                    }
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedVisibility(
            visible = visibleObj2.value,
            enter = fadeIn(
                animationSpec = tween(durationMillis = animDuration.intValue, easing = LinearOutSlowInEasing)
            )
        ) {

        }
    }
}
