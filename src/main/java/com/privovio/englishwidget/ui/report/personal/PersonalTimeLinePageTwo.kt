/*
 * Renders one page of a personal yearly recap timeline as three blocks: how many months the user
 * joined the vocabulary quiz, their best month with its question count, and then either a
 * one-month message or a worst or regressing month. A chain of LaunchedEffect blocks sets five
 * boolean states one after another, each step delayed by 200 or 400 ms. Each AnimatedVisibility
 * fades its block in when its flag turns true. Passing stopAnim as true sets every flag at once
 * and cuts the fade to zero, so the page appears fully drawn. The blocks that show data render
 * only when annualRecap is non-null and hasAnnualRecap is true.
 */
package com.privovio.englishwidget.ui.report.personal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.privovio.englishwidget.extension.toNumberFormat
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF896335
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Emits three sibling Boxes with no wrapping container, so how they stack depends on the layout
 * the caller places this in. valueTextColor colors the highlighted figures. With the default null
 * annualRecap, only the heading row and the two images of the first block show.
 */
@Composable
fun PersonalTimeLinePageTwo(
    valueTextColor: Color,
    annualRecap: ResponseAnnualRecap? = null,
    stopAnim: Boolean = false
) {
    // The flags are remembered so they survive recomposition. Each one gates a block or starts the
    // next step of the chain, and none is ever set back to false here.
    val visibleObj = remember { mutableStateOf(false) }
    // visibleText reveals the joined-months count and also keys the step that reveals the second
    // block.
    val visibleText = remember { mutableStateOf(false) }
    val visibleObj2 = remember { mutableStateOf(false) }
    // visibleText2 is not read by any AnimatedVisibility; it only serves as the key for the step
    // that reveals the third block.
    val visibleText2 = remember { mutableStateOf(false) }
    val visibleObj3 = remember { mutableStateOf(false) }
    // Fade length in milliseconds, read each time a tween is built. It is set to 0 when stopAnim
    // is true, so blocks appear without fading.
    val animDuration = remember { mutableIntStateOf(800) }
    // Compares the default locale's language code; Japanese text gets smaller font sizes (28 and
    // 16 instead of 32 and 20) in the second and third blocks.
    val isJapan = Locale.getDefault().language == "ja"

    // The key combines the flag with stopAnim, so the effect restarts whenever either changes. On
    // the first run the key is false; after 200 ms it sets visibleObj, which flips the key to true
    // and relaunches the effect. Whichever run finishes its second delay sets visibleText.
    LaunchedEffect (key1 = visibleObj.value && !stopAnim) {
        delay(200)
        visibleObj.value = true
        if (visibleObj.value) {
            delay(200)
            visibleText.value = true
        }
    }

    // Keyed on visibleText. The guard makes the first run at composition, where the key is false,
    // do nothing.
    LaunchedEffect (key1 = visibleText.value && !stopAnim) {
        if (visibleText.value) {
            delay(200)
            visibleObj2.value = true
        }
    }

    // Unlike the previous step, this one delays before the guard. Its first run at composition
    // waits 200 ms and then exits; once visibleObj2 is true it waits 400 ms in total before
    // setting visibleText2.
    LaunchedEffect (key1 = visibleObj2.value && !stopAnim) {
        delay(200)
        if (visibleObj2.value) {
            delay(200)
            visibleText2.value = true
        }
    }

    // Waits 200 ms after visibleText2 turns true, then reveals the third block, so the three
    // blocks always appear in order, each later than the one before.
    LaunchedEffect (key1 = visibleText2.value && !stopAnim) {
        delay(200)
        if (visibleText2.value) {
            visibleObj3.value = true
        }
    }

    LaunchedEffect (key1 = visibleObj3.value && !stopAnim) {
        delay(200)
        if (visibleObj3.value) {
            delay(200)
        }
    }

    // Keyed only on stopAnim. The duration is set before the flags, so the fades these flags
    // trigger use a 0 ms tween. When stopAnim is true, every chained key evaluates to false, so
    // those effects restart. Setting a flag that is already true changes nothing.
    LaunchedEffect (key1 = stopAnim) {
        if (stopAnim) {
            animDuration.intValue = 0
            visibleObj.value = true
            visibleText.value = true
            visibleObj2.value = true
            visibleText2.value = true
            visibleObj3.value = true
        }
    }

    // First block: a heading row, a thumbnail pinned to the top end, and the joined-months count.
    // The count is drawn inside the same Box, pushed below the heading by its 36 dp top padding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        // Fades in the whole first block after its delay, or at once when stopAnim is set.
        AnimatedVisibility(
            visible = visibleObj.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing
                )
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The 36 dp start padding matches the count's start padding below, so the heading
                // and the figure line up on the left.
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 36.dp)
                        .align(Alignment.TopStart),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The heading uses the fixed theme color, while the figures use
                    // valueTextColor.
                    BoldText(
                        text = getString(R.string.personal_recap_p2_content_year_s1),
                        textColor = ColorFF896335,
                        textSize = 18,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.W700
                    )
                    Image(
                        painter = painterResource(id = R.drawable.img_timeline_glass),
                        contentDescription = "")
                }

                // Aligned to TopEnd of the enclosing Box, so it sits on the right whatever the
                // row's width.
                Image(
                    modifier = Modifier
                        .padding(end = 24.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.img_timeline_toastman_thumb),
                    contentDescription = ""
                )

                // Nested inside the first block's AnimatedVisibility, so the count can appear only
                // after the block itself is visible.
                AnimatedVisibility(
                    visible = visibleText.value,
                    enter = fadeIn(
                        animationSpec = tween(
                            durationMillis = animDuration.intValue,
                            easing = LinearOutSlowInEasing
                        )
                    )
                ) {
                    annualRecap?.let { rl ->
                        if (rl.hasAnnualRecap) {
                            // Shows the number of entries in joinMonths, not a sum of their
                            // values; an empty list shows 0.
                            BoldText(
                                text = rl.annualRecap.vocabularyQuiz.joinMonths.size.toString(),
                                textColor = valueTextColor,
                                textSize = 32,
                                modifier = Modifier
                                    .align(Alignment.TopStart)
                                    .padding(start = 36.dp, top = 36.dp),
                                textAlign = TextAlign.Start,
                                fontWeight = FontWeight.W700
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 第二行紀念字串
     */
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // Second block: the best month, shown once visibleObj2 turns true.
        AnimatedVisibility(
            visible = visibleObj2.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing
                )
            )
        ) {
            annualRecap?.let { rl ->
                if (rl.hasAnnualRecap) {
                    // The same 24 dp side padding and 36 dp top padding are used for the rows of
                    // both the second and third blocks.
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // bestMonthImage is passed straight to painterResource, so it must be a
                        // drawable resource id.
                        Image(
                            painter = painterResource(rl.annualRecap.vocabularyQuiz.bestMonthImage),
                            contentDescription = ""
                        )

                        // The sentence is one annotated string. Styled spans hold the month and
                        // the question count, while the plain segments take the base color and
                        // size given below.
                        BoldText(
                            annotatedString = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = valueTextColor,
                                        fontSize = getNonScaledSp(if(isJapan) 28 else 32),
                                        fontWeight = FontWeight.W700
                                    )
                                ){
                                    // The month value is put into the localized month pattern with
                                    // String.format, which uses the default locale.
                                    append(String.format(getString(R.string.personal_recap_p2_month), rl.annualRecap.vocabularyQuiz.bestMonth.month))
                                }
                                // s1 and s2 are appended back to back with no separator, so any
                                // spacing between them must come from the string resources.
                                append(getString(R.string.personal_recap_p2_best_month_s1))

                                append(getString(R.string.personal_recap_p2_best_month_s2))

                                withStyle(
                                    style = SpanStyle(
                                        color = valueTextColor,
                                        fontSize = getNonScaledSp(if(isJapan) 16 else 20),
                                        fontWeight = FontWeight.W700
                                    )
                                ){
                                    // Question count with thousands separators and one space on
                                    // each side; a null count leaves just the two spaces.
                                    append(" ${rl.annualRecap.vocabularyQuiz.bestMonth.questions?.toNumberFormat(addThousandsSign = true) ?: ""} ")
                                }

                                append(getString(R.string.personal_recap_p2_best_month_s3))
                            },
                            textColor = ColorFF896335,
                            textSize = if(isJapan) 16 else 20,
                            modifier = Modifier.padding(start = 24.dp),
                            textAlign = TextAlign.Start,
                            maxLines = 3,
                            lineHeight = getNonScaledSp(39)
                        )
                    }
                }
            }
        }
    }

    /**
     * 第三行紀念字串
     */
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // Third block, shown last. Which branch renders depends on how many months are in
        // joinMonths.
        AnimatedVisibility(
            visible = visibleObj3.value,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = animDuration.intValue,
                    easing = LinearOutSlowInEasing
                )
            )
        ) {
            annualRecap?.let { rl ->
                if (rl.hasAnnualRecap) {

                    // 只有一個月考型的 不用多選最差的
                    if(rl.annualRecap.vocabularyQuiz.joinMonths.size == 1)
                    {
                        Row(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // The message is split into a large styled first segment and a plain
                            // second segment under it.
                            BoldText(
                                annotatedString = buildAnnotatedString {
                                    withStyle(
                                        style = SpanStyle(
                                            color = valueTextColor,
                                            fontSize = getNonScaledSp(32),
                                            fontWeight = FontWeight.W700
                                        )
                                    ){
                                        // The trailing newline puts the second segment on its own
                                        // line; maxLines of 3 cuts off anything beyond three
                                        // lines.
                                        append("${getString(R.string.personal_recap_p2_only_one_month_s1)}\n")
                                    }
                                    append(getString(R.string.personal_recap_p2_only_one_month_s2))
                                },
                                modifier = Modifier.wrapContentWidth(),
                                textColor = ColorFF896335,
                                textSize = 20,
                                textAlign = TextAlign.Start,
                                maxLines = 3,
                                lineHeight = getNonScaledSp(39)
                            )

                            // The sticker is drawn to the right of the text with a minimum width
                            // of 120 dp.
                            Image(
                                modifier = Modifier
                                    .padding(start = 24.dp)
                                    .widthIn(min = 120.dp),
                                painter = painterResource(id = R.drawable.img_timeline_sticker_sword),
                                contentDescription = ""
                            )
                        }
                    }
                    // 否則有多個月
                    else
                    {
                        // Reached for zero joined months as well as for two or more.
                        // gerWorstMeanMonth returns a pair: the month to show, and a flag that
                        // chooses between the worst-month wording and the regress wording.
                        val (bestMean , isClimb) = rl.annualRecap.vocabularyQuiz.gerWorstMeanMonth()

                        Row(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 24.dp, top = 36.dp, end = 24.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            BoldText(
                                annotatedString = buildAnnotatedString {
                                    withStyle(
                                        style = SpanStyle(
                                            color = valueTextColor,
                                            fontSize = getNonScaledSp(if(isJapan) 28 else 32),
                                            fontWeight = FontWeight.W700
                                        )
                                    ){
                                        // Formatted with the same month pattern and default locale
                                        // as the best month in the second block.
                                        append(String.format(getString(R.string.personal_recap_p2_month), bestMean.month))
                                    }

                                    // When isClimb is true the worst_month strings are used,
                                    // otherwise the regress_month strings; the same flag picks the
                                    // closing segment after the count.
                                    if(isClimb)
                                    {
                                        append(getString(R.string.personal_recap_p2_worst_month_s1))

                                        append(getString(R.string.personal_recap_p2_worst_month_s2))
                                    }
                                    else
                                    {
                                        append(getString(R.string.personal_recap_p2_regress_month_s1))
                                        append(getString(R.string.personal_recap_p2_regress_month_s2))
                                    }

                                    withStyle(
                                        style = SpanStyle(
                                            color = valueTextColor,
                                            fontSize = if(isJapan) getNonScaledSp(16) else getNonScaledSp(20),
                                            fontWeight = FontWeight.W700
                                        )
                                    ){
                                        // The count comes from worstMonth rather than from the
                                        // pair above; a null count gives two spaces, as in the
                                        // second block.
                                        append(" ${rl.annualRecap.vocabularyQuiz.worstMonth.questions?.toNumberFormat(addThousandsSign = true) ?: ""} ")
                                    }

                                    if(isClimb)
                                    {
                                        append(getString(R.string.personal_recap_p2_worst_month_s3))
                                    }
                                    else
                                    {
                                        append(getString(R.string.personal_recap_p2_regress_month_s3))
                                    }
                                },
                                textColor = ColorFF896335,
                                textSize = if(isJapan) 16 else 20,
                                textAlign = TextAlign.Start,
                                maxLines = 3,
                                lineHeight = getNonScaledSp(39)
                            )

                            // The image resource id comes from worstMonthImage and the image sits
                            // to the right of the text.
                            Image(
                                modifier = Modifier.padding(start = 24.dp),
                                painter = painterResource(id = rl.annualRecap.vocabularyQuiz.worstMonthImage),
                                contentDescription = "")

                        }
                    }
                }
            }
        }
    }
}
