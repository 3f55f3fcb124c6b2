/*
 * Renders a modal leaderboard-settlement summary built entirely from one UserPreviousGrade. Its
 * gradeChange value picks the image layout, the headline string and the verb in front of the
 * settled grade's name. periodFrom and periodTo become a dated range line, and rate and point fill
 * two equal cards drawn by the private RateAndPointItem helper. The composable keeps no state of
 * its own. The caller decides when it is shown and receives the button press through onStartClick
 * and outside dismissal through onDismissClick.
 */
package com.privovio.englishwidget.ui.grade.item.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.UserPreviousGrade
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.OutlineText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 排行榜上週結算
 *
 * @param previousGrade 結算前等級
 * @param currentGrade 結算後等級
 * @param onStartClick 按下開始新賽季
 * @param onDismissClick 關閉監聽
 */
@Composable
fun GradeLastWeekSettlementDialog(
    previousGrade: UserPreviousGrade,
    currentGrade: Grade,
    onStartClick: () -> Unit,
    onDismissClick: () -> Unit
) {
    // onDismissRequest fires on back press or an outside tap. The dialog never hides itself, so
    // the caller must stop composing it in both callbacks.
    Dialog(onDismissRequest = onDismissClick) {
        // clip comes before background so the white fill takes the 25dp rounded shape. Swapping
        // the two would paint square corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(25.dp))
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(25.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title image is drawn first and the outlined text is aligned to its top
                // center afterwards, so the text sits on top of the image.
                Box(contentAlignment = Alignment.TopStart) {
                    Image(
                        painter = painterResource(R.drawable.grade_settlement_title_bg),
                        contentDescription = "grade_settlement_title_bg"
                    )
                    OutlineText(
                        modifier = Modifier.align(Alignment.TopCenter),
                        text = R.string.leaderboard_settlement.getString(),
                        size = 20,
                        0f,
                        -20f,
                        colorFF896335
                    )
                }

                // Upgrade and Downgrade show a before/after pair of 100dp images with an arrow.
                // Every other value falls to the else branch, which shows the settled grade alone
                // in a larger 210×170 image.
                when (previousGrade.gradeChange) {
                    GradeChange.Upgrade,
                    GradeChange.Downgrade -> {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 40.dp, bottom = 35.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The left image is the grade held before settlement
                            // (lastSettleGrade). Coil shows grade_page_default while the URL loads
                            // and also if loading fails.
                            AsyncImage(
                                model = previousGrade.lastSettleGrade.image,
                                contentDescription = "gradeImage_prev",
                                modifier = Modifier.size(100.dp),
                                placeholder = painterResource(R.drawable.grade_page_default),
                                error = painterResource(R.drawable.grade_page_default),
                                contentScale = ContentScale.Crop
                            )
                            Image(
                                painter = painterResource(R.drawable.ic_purple_arrow_bold),
                                contentDescription = null
                            )
                            // The right image is the grade after settlement (settleGrade), the
                            // same one named in the text below.
                            AsyncImage(
                                model = previousGrade.settleGrade.image,
                                contentDescription = "gradeImage_current",
                                modifier = Modifier.size(100.dp),
                                placeholder = painterResource(R.drawable.grade_page_default),
                                error = painterResource(R.drawable.grade_page_default),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                    else -> {
                        // No change means there is nothing to compare, so only settleGrade is
                        // shown, cropped to fill the wider box.
                        AsyncImage(
                            model = previousGrade.settleGrade.image,
                            contentDescription = "gradeImage",
                            modifier = Modifier.size(width = 210.dp, height = 170.dp),
                            placeholder = painterResource(R.drawable.grade_page_default),
                            error = painterResource(R.drawable.grade_page_default),
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                BoldText(
                    text = when (previousGrade.gradeChange) {
                        GradeChange.Upgrade -> R.string.surpass
                        GradeChange.Downgrade -> R.string.unfortunately_fell_behind
                        GradeChange.Maintain -> R.string.through_efforts
                    }.getString(),
                    color = colorFF896335,
                    fontSize = 16
                )

                BoldText(
                    text = buildAnnotatedString {
                        append(
                            when (previousGrade.gradeChange) {
                                GradeChange.Upgrade -> R.string.promoted_to
                                GradeChange.Downgrade -> R.string.dropped_to
                                GradeChange.Maintain -> R.string.held_on_to
                            }.getString()
                        )
                        append(" ")
                        withStyle(style = SpanStyle(color = colorFFDDAF78, textDecoration = TextDecoration.Underline)) {
                            append(previousGrade.settleGrade.name)
                        }
                        append(" ")
                        append(R.string.level.getString())
                    },
                    color = colorFF896335,
                    fontSize = 18
                )

                Row(
                    modifier = Modifier.padding(vertical = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both dividers take weight 1f and split the width left over after the date
                    // text equally, which keeps the date centered between two lines of equal
                    // length.
                    Divider(modifier = Modifier.weight(1f), thickness = 1.dp, color = colorFFDDAF78)
                    // periodFrom is read as epoch milliseconds and formatted as month/day in the
                    // device's default time zone. For example, a timestamp falling on 4 March
                    // becomes "03/04", and the line reads "03/04 ~ 03/10" when periodTo falls on
                    // 10 March.
                    val periodFromDate = Calendar.getInstance().apply {
                        timeInMillis = previousGrade.periodFrom
                    }.let { SimpleDateFormat("MM/dd", Locale.TAIWAN).format(it.time) }
                    val periodToDate = Calendar.getInstance().apply {
                        timeInMillis = previousGrade.periodTo
                    }.let { SimpleDateFormat("MM/dd", Locale.TAIWAN).format(it.time) }
                    BoldText(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        text = "$periodFromDate ~ $periodToDate",
                        color = colorFFDDAF78,
                        fontSize = 16
                    )
                    Divider(modifier = Modifier.weight(1f), thickness = 1.dp, color = colorFFDDAF78)
                }

                Row(
                    modifier = Modifier.padding(top = 10.dp, bottom = 30.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both cards take weight 1f and so get equal halves. Inside RateAndPointItem,
                    // this padding is applied before clip and background, so the 5dp on each side
                    // shows as a 10dp empty gap between the cards.
                    RateAndPointItem(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 5.dp),
                        title = R.string.ranking.getString(),
                        content = String.format(R.string.nth_place.getString(), previousGrade.rate)
                    )
                    RateAndPointItem(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 5.dp),
                        title = R.string.score.getString(),
                        content = previousGrade.point.toString()
                    )
                }

                // The button only forwards onStartClick and does not close the dialog by itself.
                ToastEnglishButton(
                    text = R.string.starting_new_season.getString(),
                    horizontalPadding = 0,
                    shadowHeight = 7,
                    onClick = onStartClick
                )
            }
        }
    }
}

/**
 * Draws one fixed-height 84dp card with the title above the value. SpaceEvenly spreads the
 * leftover height equally above, between and below the two texts. The modifier from the caller
 * comes first in the chain, so its weight and padding apply outside the rounded, half-transparent
 * cream background.
 */
@Composable
private fun RateAndPointItem(modifier: Modifier, title: String, content: String) {
    Column(
        modifier = modifier
            .height(84.dp)
            .clip(RoundedCornerShape(10.5.dp))
            .background(colorFFFEF4DB.copy(alpha = 0.5f)),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoldText(text = title, fontSize = 13, color = colorFFDDAF78)
        BoldText(text = content, fontSize = 20, color = colorFF896335)
    }
}

/**
 * The preview uses Downgrade, so it exercises the two-image row. Both grades are the same data, so
 * the same image appears on both sides of the arrow. Both period ends are set to the current time,
 * so the date line shows the same day twice.
 */
@Preview
@Composable
fun PreviewGradeLastWeekSettlementDialog() {
    GradeLastWeekSettlementDialog(
        previousGrade = UserPreviousGrade(
            lastSettleGrade = Grade(
                total = 30,
                upgradeRate = 15,
                noChangeRate = 15,
                downgradeRate = -1,
                id = 1,
                image = "https://assets.example/images/grade-image.png",
                lockedImage = "https://assets.example/images/grade-title.png",
                name = "勇士"
            ),
            settleGrade = Grade(
                total = 30,
                upgradeRate = 15,
                noChangeRate = 15,
                downgradeRate = -1,
                id = 1,
                image = "https://assets.example/images/grade-image.png",
                lockedImage = "https://assets.example/images/grade-title.png",
                name = "勇士"
            ),
            gradeChange = GradeChange.Downgrade,
            periodTo = Calendar.getInstance().timeInMillis,
            periodFrom = Calendar.getInstance().timeInMillis,
            rate = 50,
            point = 8
        ),
        currentGrade = Grade(
            total = 30,
            upgradeRate = 15,
            noChangeRate = 15,
            downgradeRate = -1,
            id = 1,
            image = "https://assets.example/images/grade-image.png",
            lockedImage = "https://assets.example/images/grade-title.png",
            name = "勇士"
        ),
        onStartClick = {},
        onDismissClick = {}
    )
}
