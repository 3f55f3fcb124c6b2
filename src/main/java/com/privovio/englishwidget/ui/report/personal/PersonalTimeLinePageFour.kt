/*
 * Renders the fourth page of the personal annual recap timeline as three fading sections: the
 * highest grade reached with its rank, the year's total points with a percentile, and a closing
 * good-job sticker. A chain of LaunchedEffects passes control from one boolean state to the next.
 * Each effect waits a few hundred milliseconds before raising the next flag, and three
 * AnimatedVisibility blocks each watch one of visibleObj, visibleObj2 and visibleObj3. The
 * stopAnim parameter skips the chain by raising every flag at once and zeroing the fade duration.
 * Grade details come from matching the recap's highest grade id against gradeList.
 */
package com.privovio.englishwidget.ui.report.personal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.toNumberFormat
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF896335
import kotlinx.coroutines.delay

/**
 * stopAnim為true時略過逐步淡入的動畫，直接顯示全部內容
 */
@Composable
fun PersonalTimeLinePageFour(
    valueTextColor: Color,
    recap: ResponseAnnualRecap? = null,
    gradeList: List<Grade> = listOf(),
    stopAnim: Boolean = false
) {
    // Each flag is remembered by this composable, so it survives recomposition. The Obj flags
    // drive visibility, while visibleText and visibleText2 show nothing and only act as relay
    // steps that start the next effect in the chain.
    val visibleObj = remember { mutableStateOf(false) }
    val visibleText = remember { mutableStateOf(false) }
    val visibleObj2 = remember { mutableStateOf(false) }
    val visibleText2 = remember { mutableStateOf(false) }
    val visibleObj3 = remember { mutableStateOf(false) }
    // Fade length in milliseconds for all three sections. It starts at 800 and is set to 0 only by
    // the stopAnim effect below.
    val animDuration = remember { mutableIntStateOf(800) }

    // The key combines the flag with stopAnim, so the effect restarts whenever either changes.
    // Writing visibleObj = true flips the key, so Compose cancels this run during its 200 ms wait
    // and relaunches it; visibleText is then set by the relaunched run about 400 ms later.
    // Ignoring frame gaps, the first section fades in at about 200 ms, the second at about 800 ms
    // and the third at about 1.45 s.
    LaunchedEffect(visibleObj.value && stopAnim.not()) {
        delay(200L)
        visibleObj.value = true

        if (visibleObj.value) {
            delay(200L)
            visibleText.value = true
        }

    }

    // On first composition the flag is false and nothing happens. Only the relaunch triggered by
    // visibleText turning true waits 200 ms and reveals the second section.
    LaunchedEffect(visibleText.value && stopAnim.not()) {
        if (visibleText.value) {
            delay(200L)
            visibleObj2.value = true
        }
    }

    // This runs once at start with both checks false. After visibleObj2 turns true, it waits 400
    // ms in total before raising visibleText2, which only keys the next effect.
    LaunchedEffect(visibleObj2.value && stopAnim.not()) {
        delay(200L)
        if (visibleObj2.value) {
            delay(200L)
            visibleText2.value = true
        }
    }

    // Reveals the closing sticker section 200 ms after visibleText2 is raised.
    LaunchedEffect(visibleText2.value && stopAnim.not()) {
        delay(200L)
        if (visibleText2.value) {
            visibleObj3.value = true
        }
    }

    LaunchedEffect(visibleObj3.value && stopAnim.not()) {
        delay(200L)
        if (visibleObj3.value) {
            delay(200L)
        }
    }

    // When stopAnim is true, every flag is raised in one pass. Because the duration is zeroed in
    // the same pass, the fades finish at once. The chained effects now have their keys forced to
    // false by the stopAnim.not() term, so later flag writes no longer change those keys.
    LaunchedEffect(stopAnim) {
        if (stopAnim) {
            animDuration.value = 0
            visibleObj.value = true
            visibleText.value = true
            visibleObj2.value = true
            visibleText2.value = true
            visibleObj3.value = true
        }
    }

    // The three Boxes are emitted one after another into the caller's layout scope, so how they
    // stack depends on the parent that hosts this page.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 20.dp)
    ) {
        AnimatedVisibility(
            visible = visibleObj.value,
            enter = fadeIn(
                initialAlpha = 0f,
                animationSpec = tween(durationMillis = animDuration.value, easing = LinearEasing)
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // hasAnnualRecap is compared with true, so a null value counts as no recap and
                // leaves the fading column empty.
                if (recap != null && recap.hasAnnualRecap == true) {
                    // With a highest grade id, the matching entry is looked up, and the result is
                    // null if no id matches. Without an id, the first grade is used, which is null
                    // for the default empty list. A null grade gives an empty name span and a null
                    // image model below.
                    val grade = if (recap.annualRecap.rateList.highestGrade != null) {
                        gradeList.firstOrNull {
                            it.id == recap.annualRecap.rateList.highestGrade
                        }
                    } else {
                        gradeList.firstOrNull()
                    }
                    // Crown sticker, inset 36 dp from the start edge like the two text lines after
                    // it.
                    Image(
                        painter = painterResource(id = R.drawable.img_timeline_sticker_crown),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 36.dp)
                            .align(Alignment.Start)
                    )

                    BoldText(
                        text = getString(R.string.personal_recap_p4_rank_s1),
                        textColor = colorFF896335,
                        textSize = 20,
                        modifier = Modifier
                            .padding(start = 36.dp, top = 9.dp)
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 39
                    )
                    // Builds one paragraph: the grade name in the larger value colour, then the
                    // rank clause, which appears only when highestRate exists.
                    BoldText(
                        annotatedString = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = valueTextColor,
                                    fontWeight = FontWeight.W700,
                                    fontSize = getNonScaledSp(32)
                                )
                            ) {
                                append("${grade?.name ?: ""}")
                            }
                            // If the rate is null, the paragraph ends after the grade name with no
                            // rank wording.
                            if (recap.annualRecap.rateList.highestRate != null) {
                                append(" ${getString(R.string.personal_recap_p4_rank_s2)} ")
                                withStyle(
                                    SpanStyle(
                                        color = valueTextColor,
                                        fontWeight = FontWeight.W700,
                                        fontSize = getNonScaledSp(32)
                                    )
                                ) {
                                    // String.format puts highestRate into the localized nth_place
                                    // pattern, using the default locale.
                                    append(
                                        String.format(
                                            getString(R.string.nth_place),
                                            recap.annualRecap.rateList.highestRate
                                        )
                                    )
                                }
                                append(getString(R.string.personal_recap_p4_rank_s3))
                            }
                        },
                        textColor = colorFF896335,
                        textSize = 20,
                        modifier = Modifier
                            .padding(start = 36.dp, top = 9.dp)
                            .align(Alignment.Start),
                        textAlign = TextAlign.Start,
                        fontSize = 39
                    )
                    // Coil loads the grade's image model, which is null when no grade was found.
                    AsyncImage(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .align(Alignment.CenterHorizontally),
                        model = grade?.image,
                        contentDescription = ""
                    )
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
        ) {
        AnimatedVisibility(
            visible = visibleObj2.value,
            enter = fadeIn(
                initialAlpha = 0f,
                animationSpec = tween(durationMillis = animDuration.value, easing = LinearEasing)
            )
        ) {
            // This section renders only when a recap exists and hasAnnualRecap is true. Otherwise
            // the fade reveals nothing.
            if (recap != null)
                if (recap.hasAnnualRecap == true) {
                    BoldText(
                        annotatedString = buildAnnotatedString {
                            append(getString(R.string.personal_recap_p4_rank_s4))
                            withStyle(
                                SpanStyle(
                                    color = valueTextColor,
                                    fontWeight = FontWeight.W700,
                                    fontSize = getNonScaledSp(20)
                                )
                            ) {
                                // Total points go through toNumberFormat with thousands separators
                                // requested, then appear bold in the value colour.
                                append(
                                    recap.annualRecap.rateList.totalPoints.toNumberFormat(
                                        addThousandsSign = true
                                    ).toString()
                                )
                            }
                            // Appends a space, the score label, a space, an exclamation mark and a
                            // line break. The percentile sentence therefore starts on its own line
                            // within the three-line limit.
                            append("${" ${getString(R.string.score_label)}"} !\n")
                            append(getString(R.string.personal_recap_p1_content_collect_s3))
                            withStyle(
                                SpanStyle(
                                    color = valueTextColor,
                                    fontWeight = FontWeight.W700,
                                    fontSize = getNonScaledSp(20)
                                )
                            ) {
                                // The percentile gets a space on each side and a percent sign, so
                                // a percentileRank of 12 renders as 12% with surrounding spaces.
                                append(" ${recap.annualRecap.rateList.percentileRank}% ")
                            }
                            append(getString(R.string.personal_recap_p4_rank_s5))
                        },
                        textColor = colorFF896335,
                        textSize = 20,
                        modifier = Modifier
                            .padding(top = 20.dp, start = 36.dp)
                            .align(Alignment.TopStart),
                        textAlign = TextAlign.Start,
                        fontSize = 39,
                        maxLines = 3,
                    )
                }
        }
    }

    // Closing section, centred in its Box and revealed last, by visibleObj3.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(
            visible = visibleObj3.value,
            enter = fadeIn(
                initialAlpha = 0f,
                animationSpec = tween(durationMillis = animDuration.value, easing = LinearEasing)
            )
        ) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 18.dp)
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The good-job sticker is pushed 30 dp down, which shifts it against the star
                // badge in the same vertically centred row.
                Image(
                    painter = painterResource(id = R.drawable.img_timeline_sticker_good_job),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 30.dp)
                )

                // Modifier.paint draws the star drawable behind the content. By default it sizes
                // the box to at least the drawable's intrinsic size, so the text row sits on top
                // of the star.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .paint(
                            painter = painterResource(id = R.drawable.img_timeline_sticker_good_star)
                        )
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .align(Alignment.CenterStart),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Both text pieces in this row share a 39 dp top padding, so they start at
                        // the same height inside the star.
                        AutoSizeText(
                            modifier = Modifier
                                .padding(top = 39.dp),
                            text = getString(R.string.personal_recap_p4_rank_s6),
                            textColor = colorFF896335,
                            maxLines = 2,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.W700,
                            fontFamily = boldFontFamily,
                            overflow = TextOverflow.Ellipsis,
                            style = TextStyle(fontSize = getNonScaledSp(12)),
                            textSize = 18
                        )
                        // The wave image is stacked in the same Box, 20 dp lower than the label's
                        // top padding, so it overlaps the area under the text.
                        Box {
                            BoldText(
                                text = getString(R.string.personal_recap_p4_rank_s7),
                                textColor = colorFF896335,
                                textSize = 18,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.padding(top = 39.dp),
                                fontWeight = FontWeight.W700
                            )
                            Image(
                                painter = painterResource(id = R.drawable.img_timeline_sticker_wave),
                                contentDescription = "",
                                modifier = Modifier.padding(top = 59.dp)
                            )
                        }
                    }

                }
            }

        }
    }
}
