/*
 * Renders the study-plan card on the profile screen, choosing between two layouts depending on
 * whether a daily word count is given. When the count is present, LearnPlanItem stacks a
 * DailyLearnItem header, a divider and a LearnPlanInfoItem row with three columns (words, current
 * level and target level). When the count is null, it shows a prompt and a button that calls back
 * to the caller. Data flows one way from the parameters into the child composables. The only local
 * state is a remembered flag in LearnPlanInfoItem, and all visible text is read through the
 * getString resource helper.
 */
package com.privovio.englishwidget.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5
import com.privovio.englishwidget.ui.theme.mediumFontFamily
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * 學習計畫
 */
@Composable
fun LearnPlanItem(
    dayLearnWord: Int?,
    todayLearnWord: Int,
    currentCertificate: Certificate,
    targetCertificate: Certificate,
    onSetToeicPlan: () -> Unit,
) {
    // Padding is applied before clip and background, so the 10dp horizontal inset stays outside
    // the white rounded card rather than inside it.
    Column(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null dayLearnWord is the only thing that switches to the empty layout.
        // LearnPlanInfoItem returns Unit, so the let block never yields null, and the elvis branch
        // runs only for a null count. In that case todayLearnWord and both certificates are passed
        // in but not shown.
        dayLearnWord?.let {
            // The header shows dayLearnWord, while the info row below shows todayLearnWord, so the
            // two numbers on the card can differ; the preview passes 20 and 30.
            DailyLearnItem(dayLearnWord = it)
            Divider(color = colorFFF5F5F5)
            LearnPlanInfoItem(
                learnWord = todayLearnWord,
                currentCertificate = currentCertificate,
                targetCertificate = targetCertificate
            )
        } ?: run {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = getString(R.string.no_study_plan_set),
                    modifier = Modifier
                        .padding(top = 36.dp),
                    style = TextStyle(
                        color = colorFF555555,
                        fontSize = 16.getNonScaledSp(),
                        fontFamily = mediumFontFamily,
                        lineHeight = 24.getNonScaledSp()
                    )
                )
                // The button forwards onSetToeicPlan unchanged, so this card never changes the
                // plan itself; it only reports the tap to the caller.
                ToastEnglishButton(
                    modifier = Modifier.padding(top = 19.dp, bottom = 26.dp),
                    text = getString(R.string.set_up_now),
                    cornerRadius = 5,
                    onClick = onSetToeicPlan
                )
            }
        }
    }
}

@Composable
private fun LearnPlanInfoItem(
    modifier: Modifier = Modifier,
    learnWord: Int,
    currentCertificate: Certificate,
    targetCertificate: Certificate,
) {
    // NoPlan is detected by comparing toeicCertTextId rather than the certificate itself. Any
    // certificate sharing NoPlan's text id gets the no_set_label text and, through the flag below,
    // no score range. Every other certificate is labelled from its id's textId resource.
    val targetLevelName = if (targetCertificate.toeicCertTextId == Certificate.NoPlan.toeicCertTextId) {
        getString(R.string.no_set_label)
    } else {
        getString(targetCertificate.toeicCertTextId.textId)
    }
    // Remembered per target text id, so this flag is recomputed when a different target
    // certificate is passed later, just as targetLevelName above is recomputed every
    // time.
    val state =
        remember(targetCertificate.toeicCertTextId) { mutableStateOf(targetCertificate.toeicCertTextId != Certificate.NoPlan.toeicCertTextId) }
    // IntrinsicSize.Max gives the row the height of its tallest column. This lets the
    // fillMaxHeight dividers stretch to exactly that height instead of depending on the
    // constraints passed in from the parent Column.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(vertical = 13.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each of the three columns has weight(1f), so they split the width left over after the
        // two fixed 2dp dividers equally.
        Column(
            modifier = Modifier
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(text = getString(R.string.daily_learning_count), color = colorFF555555, size = 13)
            BoldText(text = "$learnWord", color = colorFF555555, size = 24)
            NormalText(text = getString(R.string.words_plural), color = colorFF555555, size = 13)
        }
        Divider(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight(),
            color = colorFFF5F5F5
        )

        Column(
            modifier = Modifier
                .padding(horizontal = 3.dp)
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(text = getString(R.string.current_level), color = colorFF555555, size = 13)

            // Unlike the target column, the current level has no NoPlan check: it always reads its
            // label from textId and always shows a score range.
            val currentLevelName = getString(currentCertificate.toeicCertTextId.textId)
            BoldText(
                modifier = Modifier.padding(vertical = 6.dp),
                text = currentLevelName,
                size = 15,
                color = currentCertificate.textColor
            )
            // The two %d placeholders take underScore, then upScore. For example, 470 and 729
            // produce "(470~729", then the minute_label text, then ")". The label is built into
            // the format pattern itself rather than passed as an argument.
            val currentScore = String.format(
                "(%d~%d${getString(R.string.minute_label)})",
                currentCertificate.underScore,
                currentCertificate.upScore
            )
            NormalText(text = currentScore, color = colorFF555555, size = 13)
        }
        Divider(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight(),
            color = colorFFF5F5F5
        )

        Column(
            modifier = Modifier
                .padding(horizontal = 3.dp)
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BoldText(text = getString(R.string.target_level), color = colorFF555555, size = 13)
            BoldText(
                modifier = Modifier.padding(vertical = 6.dp),
                text = targetLevelName,
                size = 15,
                color = targetCertificate.textColor
            )
            // When the flag is false the range line is left out entirely, so the target column is
            // one line shorter than the current column. The row still takes the taller column's
            // height.
            if (state.value) {
                NormalText(
                    text = String.format(
                        "(%d~%d${getString(R.string.minute_label)})",
                        targetCertificate.underScore,
                        targetCertificate.upScore
                    ), color = colorFF555555, size = 13
                )
            }
        }
    }
}

/**
 * Header line of the filled card, reading the daily-learning label, then the count, then the words
 * label, with a "more" label pushed to the far right.
 */
@Composable
private fun DailyLearnItem(modifier: Modifier = Modifier, dayLearnWord: Int) {
    Row(
        modifier = modifier.padding(vertical = 12.dp, horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The sentence is split into three Text pieces so that only the count can use a different
        // colour. The spaces around the number are written inside the first and third strings,
        // which share the same 20-size bold style.
        Text(
            text = "${getString(R.string.daily_learning)} ", style = TextStyle(
                color = colorFF555555,
                fontSize = 20.getNonScaledSp(),
                fontFamily = boldFontFamily,
                letterSpacing = 0.2.sp,
                lineHeight = 24.getNonScaledSp()
            )
        )
        Text(
            text = "$dayLearnWord", style = TextStyle(
                color = colorFFDDAF78,
                fontSize = 20.getNonScaledSp(),
                fontFamily = boldFontFamily,
                letterSpacing = 0.2.sp,
                lineHeight = 24.getNonScaledSp()
            )
        )
        Text(
            text = " ${getString(R.string.words_plural)}", style = TextStyle(
                color = colorFF555555,
                fontSize = 20.getNonScaledSp(),
                fontFamily = boldFontFamily,
                letterSpacing = 0.2.sp,
                lineHeight = 24.getNonScaledSp()
            )
        )
        // The weighted Spacer takes all the width the text pieces leave unused, which pushes the
        // "more" label against the row's end padding.
        Spacer(modifier = Modifier.weight(1f))
        // letterSpacing is passed both as a parameter (0.42.sp) and inside the style (none set
        // there). The explicit parameter is the one that applies to this label.
        Text(
            modifier = Modifier.padding(end = 3.dp),
            text = getString(R.string.more),
            letterSpacing = 0.42.sp,
            style = TextStyle(
                color = colorFF65A3FF,
                fontSize = 14.getNonScaledSp(),
                fontWeight = FontWeight(700),
                fontFamily = boldFontFamily,
                lineHeight = 24.getNonScaledSp()
            )
        )
    }
}

/**
 * The preview uses the Blue and Gold certificates, so the filled layout is shown with a target
 * range. The trailing empty lambda fills the onSetToeicPlan parameter.
 */
@Preview
@Composable
private fun LearnPlanItemPreview() {
    val currentCertificate = Certificate.Blue
    val targetCertificate = Certificate.Gold
    // Passing a non-null dayLearnWord of 20 selects the header-and-columns layout. To preview the
    // empty prompt and button instead, pass null here.
    LearnPlanItem(
        dayLearnWord = 20,
        todayLearnWord = 30,
        currentCertificate = currentCertificate,
        targetCertificate = targetCertificate
    ) {

    }
}
