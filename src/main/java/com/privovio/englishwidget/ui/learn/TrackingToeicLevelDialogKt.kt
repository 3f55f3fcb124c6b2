/*
 * Shows a modal card that summarises one TOEIC tracking snapshot. It lists the first assessment's
 * certificate and score band, the goal certificate, today's learned words against the daily
 * target, and the current estimated score range. All data comes from the single `TrackingLevel`
 * argument, and the only outputs are the two callbacks. The dialog keeps no visibility state of
 * its own, so the caller must stop emitting it when `onDismissClick` fires. The plan button calls
 * `onMyPlanClick` and then `onDismissClick`, while a back press or outside tap reaches
 * `onDismissClick` alone.
 */
package com.privovio.englishwidget.ui.learn

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD
import com.privovio.englishwidget.ui.theme.regularFontFamily
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Stateless apart from the remembered goal string. It reads `trackingLevel.plan.certificate`,
 * `firstTestCert`, `currentScore`, `todayLearnWord` and `dailyTargetWord`, and shows their values
 * without checking them, so a range with its low bound above its high bound is printed as given.
 */
@Composable
fun TrackingToeicLevelDialog(
    trackingLevel: TrackingLevel,
    onDismissClick: () -> Unit,
    onMyPlanClick: () -> Unit
) {
    // `certText` is resolved on every composition even when the plan is the no-plan certificate,
    // where only `noPlanText` is shown. Both strings are plain values captured by the remembered
    // builder further down.
    val certText = trackingLevel.plan.certificate.toeicCertTextId.textId.getString()
    val noPlanText = R.string.no_set_label.getString()
    // Local alias for the goal certificate. It feeds `planCertStyle`'s colour and the bracketed
    // score range in the goal row.
    val certificate = trackingLevel.plan.certificate
    // `onDismissRequest` handles back presses and outside taps. Only `onDismissClick` runs on that
    // path, never `onMyPlanClick`.
    Dialog(
        onDismissRequest = {
            onDismissClick()
        }
    ) {
        // `clip` comes before `background` so the cream fill is cut to the 21dp rounded shape. In
        // the reverse order the colour would paint square corners outside the clip.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(21.dp))
                .background(color = colorFFFFEDBD),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title and subtitle stack with no gap between them, because only the title
            // carries top padding.
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = R.string.tracking_my_toeic.getString(),
                fontSize = 30.getNonScaledSp(),
                color = colorFF896335,
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700
            )
            Text(
                text = R.string.initial_assessment_outcome.getString(),
                fontSize = 15.getNonScaledSp(),
                color = colorFF896335,
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700
            )
            // Padding is applied before `clip` and `background`, so the white pill sits inset 20dp
            // from the card's sides and 8dp below the subtitle. `SpaceBetween` pushes the
            // certificate name to the left and the score band to the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                    .clip(RoundedCornerShape(21.dp))
                    .background(color = Color.White),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The 20dp vertical padding on this name sets the row's height. The score text
                // beside it has only end padding and is centred vertically against it.
                Text(
                    modifier = Modifier.padding(
                        top = 20.dp,
                        start = 23.dp,
                        bottom = 20.dp,
                    ),
                    text = trackingLevel.firstTestCert.toeicCertTextId.textId.getString(),
                    fontSize = 16.getNonScaledSp(),
                    color = trackingLevel.firstTestCert.textColor,
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700
                )
                // For example, `underScore` 405 and `upScore` 600 render as "405~600分". The unit
                // suffix is written inline rather than taken from a string resource.
                Text(
                    modifier = Modifier.padding(
                        end = 23.dp,
                    ),
                    text = "${trackingLevel.firstTestCert.underScore}~${trackingLevel.firstTestCert.upScore}分",
                    fontSize = 16.getNonScaledSp(),
                    color = colorFF896335,
                    fontFamily = regularFontFamily,
                    fontWeight = FontWeight.W400
                )
            }
            // The `Box` layers the white status card and the arrow image, both aligned top-centre.
            // The card is pushed down 36dp, and the image is drawn after it, so the image sits on
            // top and overlaps the card's upper edge.
            Box(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth()
                        .padding(top = 36.dp)
                        .clip(RoundedCornerShape(21.dp))
                        .background(color = Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Two span styles share size and weight and differ only in colour.
                    // `normalStyle` is black for the no-plan label, and `planCertStyle` takes the
                    // goal certificate's own `textColor`.
                    val normalStyle = SpanStyle(
                        color = Color.Black,
                        fontSize = 16.getNonScaledSp(),
                        fontFamily = boldFontFamily,
                        fontWeight = FontWeight.W700
                    )
                    val planCertStyle = SpanStyle(
                        color = certificate.textColor,
                        fontSize = 16.getNonScaledSp(),
                        fontFamily = boldFontFamily,
                        fontWeight = FontWeight.W700
                    )
                    Text(
                        modifier = Modifier.padding(top = 24.dp),
                        text = R.string.word_learning_status.getString(),
                        fontSize = 22.getNonScaledSp(),
                        color = colorFF65A3FF,
                        fontFamily = boldFontFamily,
                        fontWeight = FontWeight.W700
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                top = 28.dp,
                                end = 20.dp,
                            ), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = R.string.my_goal.getString(),
                            fontSize = 16.getNonScaledSp(),
                            color = colorFF896335, fontFamily = boldFontFamily,
                            fontWeight = FontWeight.W700
                        )
                        // The annotated string is rebuilt only when `trackingLevel` stops being
                        // equal to the previous key, so equality depends on `TrackingLevel`'s
                        // `equals`. Between rebuilds, the spans and strings captured at build time
                        // are reused. The state is never written to and acts as a cached value.
                        val myGoalText by remember(trackingLevel) {
                            mutableStateOf(
                                buildAnnotatedString {
                                    // The no-plan case is detected by comparing text ids, not
                                    // certificate instances. Any certificate whose
                                    // `toeicCertTextId` matches `NoPlan`'s therefore shows
                                    // `noPlanText` with no score range.
                                    if (trackingLevel.plan.certificate.toeicCertTextId == Certificate.NoPlan.toeicCertTextId) {
                                        withStyle(style = normalStyle) {
                                            append(noPlanText)
                                        }
                                    } else {
                                        withStyle(style = planCertStyle) {
                                            append(certText)
                                        }
                                        // The bracketed range is appended outside `withStyle`, so
                                        // it takes the outer `Text`'s colour, `colorFF896335` at
                                        // 50% alpha. For example, a goal with `underScore` 600 and
                                        // `upScore` 780 appends "(600~780分)" after the coloured
                                        // certificate name.
                                        val str = buildString {
                                            append("(")
                                            append("${certificate.underScore}~${certificate.upScore}分")
                                            append(")")
                                        }
                                        append(str)
                                    }
                                }
                            )
                        }
                        Text(
                            text = myGoalText,
                            fontSize = 16.getNonScaledSp(),
                            color = colorFF896335.copy(alpha = 0.5f), fontFamily = regularFontFamily,
                            fontWeight = FontWeight.W400
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                top = 8.dp,
                                end = 20.dp,
                            ), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = R.string.todays_completed_study.getString(),
                            fontSize = 16.getNonScaledSp(),
                            color = colorFF896335, fontFamily = boldFontFamily,
                            fontWeight = FontWeight.W700
                        )
                        // Unlike the goal text, this string is rebuilt on every recomposition.
                        // Only the completed count gets a full-opacity span; the slash, target and
                        // unit inherit the half-alpha colour. For example, `todayLearnWord` 12 and
                        // `dailyTargetWord` 20 give "12/20" followed by the `pieces_per_unit`
                        // string.
                        val learnProgress = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(color = colorFF896335)
                            ) {
                                append(trackingLevel.todayLearnWord.toString())
                            }
                            append("/${trackingLevel.dailyTargetWord}${R.string.pieces_per_unit.getString()}")
                        }
                        Text(
                            text = learnProgress,
                            fontSize = 16.getNonScaledSp(),
                            color = colorFF896335.copy(alpha = 0.5f), fontFamily = regularFontFamily,
                            fontWeight = FontWeight.W400
                        )
                    }
                    // The estimate row uses blue for both label and value, setting it apart from
                    // the brown goal and progress rows above.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 20.dp,
                                top = 8.dp,
                                end = 20.dp,
                            ), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = R.string.estimate_toeic.getString(),
                            fontSize = 16.getNonScaledSp(),
                            color = colorFF65A3FF, fontFamily = boldFontFamily,
                            fontWeight = FontWeight.W700
                        )
                        // Prints `currentScore` as "lowest~maximum分" with no formatting or bounds
                        // check. For example, 500 and 650 render as "500~650分".
                        Text(
                            text = "${trackingLevel.currentScore.lowestScore}~${trackingLevel.currentScore.maximumScore}分",
                            fontSize = 16.getNonScaledSp(),
                            color = colorFF65A3FF, fontFamily = regularFontFamily,
                            fontWeight = FontWeight.W400
                        )
                    }
                    // Both callbacks run in one click, plan first, then dismiss. A host that opens
                    // the plan screen in `onMyPlanClick` can therefore rely on the dialog being
                    // told to close right after.
                    Button(
                        onClick = {
                            onMyPlanClick()
                            onDismissClick()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 23.dp,
                                vertical = 24.dp
                            ),
                        shape = RoundedCornerShape(30.dp),
                        colors = ButtonDefaults.textButtonColors(
                            backgroundColor = colorFFDDAF78,
                            contentColor = Color.White
                        ),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(
                            text = R.string.toeic_plan_for_me_directly.getString(),
                            fontSize = 18.getNonScaledSp(),
                            fontFamily = boldFontFamily,
                            fontWeight = FontWeight.W700,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The image is decorative, so `contentDescription` is null. Declared last in the
                // `Box`, it draws above the card's top edge, which the card's 36dp top padding
                // leaves room for.
                Image(
                    modifier = Modifier.align(Alignment.TopCenter),
                    painter = painterResource(id = R.drawable.ic_toeic_level_arrow), contentDescription = null
                )
            }
        }
    }
}
