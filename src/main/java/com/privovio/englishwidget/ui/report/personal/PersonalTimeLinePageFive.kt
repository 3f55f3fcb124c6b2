/*
 * Shows a user's annual recap as a block that fades in after a short wait. The block holds a
 * percentage ranking sentence, a ranking image that fades in a little later, a caption for that
 * image and a row of three yearly totals. Two coroutine effects drive two visibility flags. One
 * staggers the reveal with delays; the other, when stopAnim is true, sets both flags at once and
 * cuts the outer fade to zero duration. Only padding is drawn unless annualRecap is non-null and
 * its hasAnnualRecap is true, and every shown value comes from annualRecap.annualRecap or from the
 * pair returned by getPRvalueAndImage.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.toNumberFormat
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF2D5C68
import com.privovio.englishwidget.ui.theme.colorFF896335
import kotlinx.coroutines.delay

/**
 * valueTextColor colours only the ranking span inside the second sentence. With the default null
 * annualRecap, the faded-in box stays empty apart from its top padding. Passing stopAnim = true
 * makes the page appear in its finished state instead of revealing step by step.
 */
@Composable
fun PersonalTimeLinePageFive(
    valueTextColor: Color,
    annualRecap: ResponseAnnualRecap? = null,
    stopAnim: Boolean = false
) {
    // Controls the outer AnimatedVisibility, so none of the recap content is composed until it
    // turns true.
    val isVisible = remember { mutableStateOf(false) }
    // Controls only the ranking image. It is set after isVisible, so the image appears after the
    // surrounding text.
    val isRankVisible = remember { mutableStateOf(false) }
    // Only the outer fade reads this duration. It stays 800 ms unless the stopAnim effect sets it
    // to 0, which makes the outer block appear without a visible fade.
    val animDuration = remember { mutableIntStateOf(800) }

    // Used as the effect key, so a change in either isVisible or stopAnim cancels the running
    // reveal coroutine and starts a new one.
    val showAnim = isVisible.value && !stopAnim

    // Trace with stopAnim false: after 200 ms isVisible becomes true, which flips showAnim to true
    // and restarts this effect, cancelling the run still in its second delay. The new run waits
    // 200 ms, sets isVisible again, waits 200 ms more and only then shows the rank image, so the
    // image appears roughly 600 ms after first composition.
    LaunchedEffect(showAnim) {
        delay(200)
        isVisible.value = true
        if (isVisible.value) {
            delay(200)
            isRankVisible.value = true
        }
    }

    // Keyed on stopAnim so it reacts whenever the caller toggles it. Setting animDuration before
    // the flags means the outer fade runs with 0 ms when it becomes visible here. Setting stopAnim
    // back to false does not undo these values.
    LaunchedEffect(stopAnim) {
        if (stopAnim) {
            animDuration.intValue = 0
            isVisible.value = true
            isRankVisible.value = true
        }
    }

    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        // Wraps everything below, so the padding and all recap content fade in together using the
        // current animDuration.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing
                )
            )
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 20.dp)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 36.dp),
                ) {
                    // Both checks must pass before annualRecap.annualRecap is read; otherwise the
                    // column stays empty.
                    if (annualRecap != null) {
                        if (annualRecap.hasAnnualRecap) {
                            // The pair's first value is the percentage used in the sentence below.
                            // Its second value is itself a pair holding a drawable resource for
                            // the ranking image and a string resource for the caption.
                            val pRanking = annualRecap.annualRecap.getPRvalueAndImage()

                            BoldText(
                                modifier = Modifier.align(Alignment.Start),
                                text = getString(R.string.personal_recap_p5_result_s1),
                                color = colorFF896335,
                                fontSize = 16,
                                textAlign = TextAlign.Start,
                                lineHeight = 24.getNonScaledSp()
                            )
                            // The sentence is built in three parts: plain lead text, a larger W700
                            // span in valueTextColor holding the percentage phrase, then plain
                            // closing text. The leading spaces keep the parts apart.
                            BoldText(
                                modifier = Modifier.align(Alignment.Start),
                                annotatedString = buildAnnotatedString {
                                    append(" " + getString(R.string.personal_recap_p5_result_s2))
                                    withStyle(
                                        SpanStyle(
                                            color = valueTextColor,
                                            fontSize = 24.getNonScaledSp(),
                                            fontWeight = FontWeight.W700
                                        )
                                    ) {
                                        // The threshold is inclusive. A value of 50 or below, for
                                        // example 30, appends the "beyond" string and then "30% ",
                                        // while 51 or above appends the "behind" string before the
                                        // number. Both branches reuse page-four string resources.
                                        if (pRanking.first <= 50) {
                                            append(" " + getString(R.string.personal_recap_p4_result_beyond))
                                            append("${pRanking.first}% ")
                                        } else {
                                            append(" " + getString(R.string.personal_recap_p4_result_behind))
                                            append("${pRanking.first}% ")
                                        }
                                    }
                                    append(" " + getString(R.string.personal_recap_p5_result_s3))
                                },
                                color = colorFF896335,
                                fontSize = 16,
                                textAlign = TextAlign.Start,
                                lineHeight = 39.getNonScaledSp()
                            )
                            // The fixed 260 dp height reserves room for the ranking image before
                            // it fades in. Without it, the caption and stats row would jump down
                            // when the image appears.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(260.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // This fade is hard-coded to 800 ms and does not read
                                // animDuration, so stopAnim only decides when it starts, not how
                                // long it takes.
                                AnimatedVisibility(
                                    visible = isRankVisible.value,
                                    enter = fadeIn(
                                        animationSpec = tween(
                                            durationMillis = 800,
                                            easing = LinearOutSlowInEasing
                                        )
                                    )
                                ) {
                                    // The image comes from pRanking.second.first. An empty
                                    // contentDescription gives screen readers no text for it.
                                    Image(
                                        painter = painterResource(pRanking.second.first),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(top = 4.dp)
                                            .align(Alignment.CenterHorizontally),
                                    )
                                }
                            }
                            // The caption text comes from pRanking.second.second, so it always
                            // matches the ranking image chosen above.
                            BoldText(
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .align(Alignment.Start),
                                text = getString(pRanking.second.second),
                                color = colorFF896335,
                                fontSize = 16,
                                textAlign = TextAlign.Start,
                                lineHeight = 24.getNonScaledSp()
                            )
                            // The background drawable is stretched with FillBounds to whatever
                            // size the three columns give the row. SpaceEvenly spreads the columns
                            // across the full width.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .padding(top = 16.dp)
                                    .paint(
                                        painterResource(id = R.drawable.img_timeline_result_bg),
                                        contentScale = ContentScale.FillBounds
                                    ),
                                horizontalArrangement = Arrangement.SpaceEvenly,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Each column places a formatted number above an image title. The
                                // titles come from the three img_result_data_title drawables, not
                                // from text.
                                Column(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .padding(vertical = 13.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The yearly word total is passed through toNumberFormat with
                                    // count = 0 before display.
                                    BoldText(
                                        text = annualRecap.annualRecap.vocabularyQuiz.sumOfWords
                                            .toNumberFormat(count = 0),
                                        color = colorFF2D5C68,
                                        fontSize = 24,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 36.getNonScaledSp()
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.img_result_data_title_1),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(top = 4.dp)
                                            .align(Alignment.CenterHorizontally)
                                    )
                                }
                                Column(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .padding(vertical = 13.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The longest-days figure from winningStreak is formatted the
                                    // same way as the word total.
                                    BoldText(
                                        text = annualRecap.annualRecap.winningStreak.longestDays
                                            .toNumberFormat(count = 0),
                                        color = colorFF2D5C68,
                                        fontSize = 24,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 36.getNonScaledSp()
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.img_result_data_title_2),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(top = 4.dp)
                                            .align(Alignment.CenterHorizontally)
                                    )
                                }
                                Column(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .padding(vertical = 13.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Unlike the two other totals, the points value goes through
                                    // AutoSizeText. It receives both a 24 fontSize and a 16 sp
                                    // textStyle, with ellipsis overflow, and its value is
                                    // formatted with the same toNumberFormat call.
                                    AutoSizeText(
                                        initText = annualRecap.annualRecap.rateList.totalPoints
                                            .toNumberFormat(count = 0),
                                        color = colorFF2D5C68,
                                        fontWeight = FontWeight.W700,
                                        fontFamily = boldFontFamily,
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        textStyle = TextStyle(fontSize = 16.getNonScaledSp()),
                                        fontSize = 24
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.img_result_data_title_3),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .padding(top = 4.dp)
                                            .align(Alignment.CenterHorizontally)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
