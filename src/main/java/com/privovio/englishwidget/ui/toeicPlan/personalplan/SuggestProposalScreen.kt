/*
 * Draws a plan-selection screen that compares two study plans for moving from one certificate
 * level to another and lets the user choose one. The screen holds no state of its own. The caller
 * decides which card is highlighted through isSuggestChoose, hears card taps through
 * onSuggestProposalClick, and hears the final decision through onConfirmClick. The highlight
 * changes only when the caller passes a new flag. From top to bottom the layout shows a title, a
 * current-to-target certificate row, a warning built from learnMonth, a recommended card showing
 * suggestMonth, a second card showing dailyWord and learnMonth, a confirm button and a closing
 * note.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.ColorFF65A3FF
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFB67EEF
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFE3714D
import com.privovio.englishwidget.ui.theme.ColorFFF5F5F5
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.mediumFontFamily
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Builds the whole screen from its parameters on each recomposition. isSuggestChoose picks the
 * highlighted card: the matching card gets the DDAF78 border at full opacity, and the other gets a
 * transparent border at 0.5 alpha. For example, with isSuggestChoose = true the recommended card
 * is highlighted. Tapping the lower card then calls onSuggestProposalClick(true), but nothing on
 * screen changes until the caller recomposes with a new value.
 */
@Composable
fun SuggestProposalScreen(
    currentCert: Certificate,
    targetCert: Certificate,
    dailyWord: Int,
    learnMonth: Int,
    suggestMonth: Int,
    isSuggestChoose: Boolean,
    onConfirmClick: () -> Unit,
    onSuggestProposalClick: (Boolean) -> Unit,
) {
    // The Scaffold has no bars, so it only paints containerColor across the screen. It also hands
    // its content padding to the lambda as it, and the Column below applies that padding so
    // content stays clear of any insets the Scaffold reports.
    Scaffold(
        containerColor = ColorFFFEF4DB,
    ) {
        // Stacks every section from the top and centres each one horizontally, so each section
        // keeps its own width and padding.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Screen heading. Its size goes through the project's getNonScaledSp helper rather
            // than a plain sp literal, as do all the TextStyle sizes in this screen.
            Text(
                text = getString(R.string.select_plan),
                modifier = Modifier
                    .padding(vertical = 15.dp),
                style = TextStyle(
                    color = ColorFF896335,
                    fontSize = getNonScaledSp(21),
                    fontWeight = FontWeight.Bold,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Center
                )
            )
            // Current and target certificates side by side with an arrow between them. Vertical
            // centring lines the arrow image up with the middle of both pills.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Pill for the current certificate. clip comes before background so the
                // certificate colour fills only the rounded shape. RoundedCornerShape clamps a
                // 45dp radius to the pill's height, so the pill draws as a capsule.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(45.dp))
                        .background(currentCert.textColor),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The label comes from the certificate's own text id, drawn in white on the
                    // certificate's colour.
                    Text(
                        text = getString(currentCert.toeicCertTextId.textId),
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = getNonScaledSp(21),
                            fontWeight = FontWeight.Bold,
                            fontFamily = boldFontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
                // A null contentDescription marks the arrow as decorative for accessibility
                // services. The 20dp padding on each side is the only spacing between the two
                // pills.
                Image(
                    painter = painterResource(R.drawable.ic_plan_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                )
                // Pill for the target certificate, styled the same way as the current one. A style
                // change in either pill must be copied to the other to keep them matching.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(45.dp))
                        .background(targetCert.textColor),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = getString(targetCert.toeicCertTextId.textId),
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = getNonScaledSp(21),
                            fontWeight = FontWeight.Bold,
                            fontFamily = boldFontFamily,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            // Warning block, inset 10dp at the sides, with a 36dp gap before the plan cards.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp, bottom = 36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.warning),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 2.dp)
                    )
                    // NormalText is the project's shared text composable, and it takes its size as
                    // a plain Int here.
                    NormalText(
                        text = getString(R.string.target_certificate_challenge),
                        color = ColorFFE3714D,
                        fontSize = 15,
                    )
                }

                // String.format puts learnMonth into the localized resource, using the default
                // locale. The resource's format specifier must accept an Int, such as %d; a %f
                // would throw IllegalFormatConversionException during composition. With the
                // preview's learnMonth = 3, the number 3 appears in this warning line.
                BoldText(
                    text = String.format(getString(R.string.short_duration_warning), learnMonth),
                    color = ColorFFE3714D,
                    fontSize = 15,
                )
            }
            // Full-width container for the two plan cards and the confirm button, which keeps them
            // centred as one group.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Recommended-plan card, where modifier order decides the look. Padding comes
                // first, so the card sits 24dp in from the sides and the border is drawn inside
                // that inset. alpha comes before background, so the white fill and all the
                // contents fade together to 0.5 when the card is not chosen. clickable comes last,
                // inside the clip, so the touch area and ripple follow the rounded, padded card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 25.dp)
                        .border(
                            width = 3.dp,
                            color = if (isSuggestChoose) ColorFFDDAF78 else Color.Transparent,
                            shape = RoundedCornerShape(22.dp)
                        )
                        .clip(RoundedCornerShape(22.dp))
                        .alpha(if (isSuggestChoose) 1f else 0.5f)
                        .background(Color.White)
                        .clickable {
                            // This card reports false. The lower card reports true.
                            onSuggestProposalClick(false)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Header row with a star on each side of the recommended-plan label.
                    Row(
                        modifier = Modifier
                            .padding(top = 15.dp, bottom = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_purple_star),
                            contentDescription = null
                        )
                        Text(
                            text = getString(R.string.recommended_plan),
                            modifier = Modifier
                                .padding(horizontal = 5.dp),
                            style = TextStyle(
                                color = ColorFFB67EEF,
                                fontSize = getNonScaledSp(15),
                                fontWeight = FontWeight.Bold,
                                fontFamily = boldFontFamily,
                                textAlign = TextAlign.Center
                            )
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_purple_star),
                            contentDescription = null
                        )
                    }
                    // Label and value row. After the 38dp side padding, the weights split the
                    // remaining width 3:7; for example, 300dp gives 90dp to the label and 210dp to
                    // the value pill. Because weighted children use up all the space, SpaceAround
                    // has nothing left to spread.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 38.dp, end = 38.dp, bottom = 10.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = getString(R.string.daily_study),
                            modifier = Modifier
                                .weight(0.3f),
                            style = TextStyle(
                                color = ColorFF896335,
                                fontSize = getNonScaledSp(20),
                                fontWeight = FontWeight.Medium,
                                fontFamily = mediumFontFamily,
                                textAlign = TextAlign.Start
                            )
                        )
                        // padding comes before clip, so the grey pill is inset 9dp on each side
                        // within its 70% slot. The child's align(CenterStart) overrides the Box's
                        // TopStart alignment, which keeps the value vertically centred in the
                        // pill.
                        Box(
                            modifier = Modifier
                                .weight(0.7f)
                                .padding(horizontal = 9.dp)
                                .clip(RoundedCornerShape(50.dp))
                                .background(ColorFFF5F5F5),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = String.format(getString(R.string.words_per_day), 32),
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 15.dp, top = 5.dp, bottom = 5.dp),
                                style = TextStyle(
                                    color = ColorFF65A3FF,
                                    fontSize = getNonScaledSp(20),
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = boldFontFamily,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                    }
                    // Duration row of the recommended card. Its 30dp bottom padding closes the
                    // card.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 38.dp, end = 38.dp, bottom = 30.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = getString(R.string.continuous),
                            modifier = Modifier
                                .weight(0.3f),
                            style = TextStyle(
                                color = ColorFF896335,
                                fontSize = getNonScaledSp(20),
                                fontWeight = FontWeight.Medium,
                                fontFamily = mediumFontFamily,
                                textAlign = TextAlign.Start
                            )
                        )
                        Box(
                            modifier = Modifier
                                .weight(0.7f)
                                .padding(horizontal = 9.dp)
                                .clip(RoundedCornerShape(50.dp))
                                .background(ColorFFF5F5F5),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // suggestMonth is shown in E3714D, the same colour as the warning,
                            // while the matching value in the user's own plan card uses 896335.
                            // The preview passes 1, so this pill shows one month against the three
                            // months in the other card.
                            Text(
                                text = String.format(getString(R.string.months), suggestMonth),
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 15.dp, top = 5.dp, bottom = 5.dp),
                                style = TextStyle(
                                    color = ColorFFE3714D,
                                    fontSize = getNonScaledSp(20),
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = boldFontFamily,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                    }
                }
                // The user's own plan card, the mirror of the recommended card with the condition
                // negated. Because of that, exactly one card is highlighted for either value of
                // isSuggestChoose. The 38dp bottom padding separates it from the confirm button.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 38.dp)
                        .border(
                            width = 3.dp,
                            color = if (!isSuggestChoose) ColorFFDDAF78 else Color.Transparent,
                            shape = RoundedCornerShape(22.dp)
                        )
                        .clip(RoundedCornerShape(22.dp))
                        .alpha(if (!isSuggestChoose) 1f else 0.5f)
                        .background(Color.White)
                        .clickable {
                            // This card reports true.
                            onSuggestProposalClick(true)
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This card has no star header, so its first row carries a 30dp top padding to
                    // take the header's place.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 38.dp, top = 30.dp, end = 38.dp, bottom = 10.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = getString(R.string.daily_study),
                            modifier = Modifier
                                .weight(0.3f),
                            style = TextStyle(
                                color = ColorFF896335,
                                fontSize = getNonScaledSp(20),
                                fontWeight = FontWeight.Medium,
                                fontFamily = mediumFontFamily,
                                textAlign = TextAlign.Start
                            )
                        )
                        Box(
                            modifier = Modifier
                                .weight(0.7f)
                                .padding(horizontal = 9.dp)
                                .clip(RoundedCornerShape(50.dp))
                                .background(ColorFFF5F5F5),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // dailyWord is formatted into the words-per-day resource; the
                            // preview's 50 appears here.
                            Text(
                                text = String.format(getString(R.string.words_per_day), dailyWord),
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 15.dp, top = 5.dp, bottom = 5.dp),
                                style = TextStyle(
                                    color = ColorFF896335,
                                    fontSize = getNonScaledSp(20),
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = boldFontFamily,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 38.dp, end = 38.dp, bottom = 30.dp),
                        horizontalArrangement = Arrangement.SpaceAround,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = getString(R.string.continuous),
                            modifier = Modifier
                                .weight(0.3f),
                            style = TextStyle(
                                color = ColorFF896335,
                                fontSize = getNonScaledSp(20),
                                fontWeight = FontWeight.Medium,
                                fontFamily = mediumFontFamily,
                                textAlign = TextAlign.Start
                            )
                        )
                        Box(
                            modifier = Modifier
                                .weight(0.7f)
                                .padding(horizontal = 9.dp)
                                .clip(RoundedCornerShape(50.dp))
                                .background(ColorFFF5F5F5),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // This is the same learnMonth used in the warning, so the warning text
                            // and this card always show the same number of months.
                            Text(
                                text = String.format(getString(R.string.months), learnMonth),
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 15.dp, top = 5.dp, bottom = 5.dp),
                                style = TextStyle(
                                    color = ColorFF896335,
                                    fontSize = getNonScaledSp(20),
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = boldFontFamily,
                                    textAlign = TextAlign.Center
                                )
                            )
                        }
                    }
                }
                // The confirm button passes no value. The caller must act on the choice it already
                // received through onSuggestProposalClick.
                ToastEnglishButton(
                    text = getString(R.string.confirm_selection),
                    onClick = {
                        onConfirmClick()
                    }
                )
            }
            // Closing reassurance note, placed 88dp below the button and drawn in the lighter
            // DDAF78 colour at normal weight.
            Text(
                text = getString(R.string.dont_worry_can_adjust_plan),
                modifier = Modifier
                    .padding(top = 88.dp),
                style = TextStyle(
                    color = ColorFFDDAF78,
                    fontSize = getNonScaledSp(15),
                    fontWeight = FontWeight.Normal,
                    fontFamily = mediumFontFamily,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * Preview in the default locale with the recommended card highlighted.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSuggestProposalScreen() {
    // Both callbacks are empty. The lambda given for onSuggestProposalClick takes the Boolean as
    // an implicit it and ignores it.
    SuggestProposalScreen(
        currentCert = Certificate.Green,
        targetCert = Certificate.Gold,
        dailyWord = 50,
        learnMonth = 3,
        suggestMonth = 1,
        isSuggestChoose = true,
        onConfirmClick = {},
        onSuggestProposalClick = {}
    )
}

/**
 * locale = "ja" makes the preview resolve strings from the Japanese resource qualifiers. That
 * shows whether the translated texts and their format specifiers fit the layout. With
 * isSuggestChoose = false, the lower card is the highlighted one.
 */
@Preview(showBackground = true, locale = "ja")
@Composable
private fun PreviewSuggestProposalScreenJa() {
    // Same data as the default preview apart from the flag, so any layout difference between the
    // two previews comes from the locale and the highlight alone.
    SuggestProposalScreen(
        currentCert = Certificate.Green,
        targetCert = Certificate.Gold,
        dailyWord = 50,
        learnMonth = 3,
        suggestMonth = 1,
        isSuggestChoose = false,
        onConfirmClick = {},
        onSuggestProposalClick = {}
    )
}
