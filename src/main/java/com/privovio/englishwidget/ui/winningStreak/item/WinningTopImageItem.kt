/*
 * Draws the streak header for one WinningType: a gradient panel that shows the day count, a status
 * pill and an animation, with a tappable banner row beneath it. Each visual choice is made by a
 * `when` on the type: the animation resource, the gradient colours, the pill's colour and
 * visibility, and the banner's colour and text. The composable keeps no state of its own. Its only
 * effect beyond layout is calling goUnitActivity when the banner is tapped. The previews at the
 * end render each of the four types with 8 days.
 */
package com.privovio.englishwidget.ui.winningStreak.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.share.LottieAnimateLoader
import com.privovio.englishwidget.ui.theme.colorFF730000
import com.privovio.englishwidget.ui.theme.colorFF94D6FF
import com.privovio.englishwidget.ui.theme.colorFFDBB17F
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFF4444
import com.privovio.englishwidget.ui.theme.colorFFFF753A
import com.privovio.englishwidget.ui.theme.colorFFFFA537
import com.privovio.englishwidget.ui.winningStreak.model.WinningType

/**
 * winDays is printed through toString() with no range check, so 0 or a negative count appears
 * exactly as passed. The caller decides both the type and the count.
 */
@Composable
fun WinningTopImageItem(
    winningType: WinningType,
    winDays: Int,
    goUnitActivity: () -> Unit,
) {
    // This `when` is used as an expression and has no else branch, so it compiles only while it
    // names every WinningType. A new type must be added here, in the gradient list, and in the
    // banner text.
    val rawRes = when (winningType) {
        WinningType.HasWin -> R.raw.toaster
        WinningType.NoWin -> R.raw.toasting
        WinningType.NoWinHasUseShield -> R.raw.shieldtoast
        WinningType.NoWinNoShieldHasWinDay -> R.raw.noshieldnowin
    }
    // Brush.verticalGradient is given at least two colours here. The flat-coloured types therefore
    // repeat one colour twice, and only NoWinNoShieldHasWinDay uses two different colours.
    val colors = when (winningType) {
        WinningType.HasWin -> listOf(colorFFFF753A, colorFFFF753A)
        WinningType.NoWin -> listOf(colorFFFEF4DB, colorFFFEF4DB)
        WinningType.NoWinHasUseShield -> listOf(colorFF94D6FF, colorFF94D6FF)
        WinningType.NoWinNoShieldHasWinDay -> listOf(colorFF730000, colorFFFF4444)
    }
    Column(
        modifier = Modifier.background(
            brush = Brush.verticalGradient(
                colors = colors,
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        // IntrinsicSize.Min sizes the row from its children's intrinsic heights, so the text
        // column and the 200dp animation get one shared height. Alignment.Bottom then lines their
        // bottoms up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // weight(1f) gives this column all the width left over after the fixed 200dp
            // animation.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .height(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both texts are anchored at TopCenter of the same Box. The label avoids
                // overlapping the number only through its fixed 105dp top padding, so that padding
                // must change if the number's fontSize of 84 changes.
                Box {
                    // NoWin is the only type whose text uses colorFFDDAF78; every other type uses
                    // white.
                    BoldText(
                        modifier = Modifier
                            .align(Alignment.TopCenter),
                        text = winDays.toString(),
                        textColor = if (winningType == WinningType.NoWin) colorFFDDAF78 else Color.White,
                        fontSize = 84
                    )
                    BoldText(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 105.dp),
                        text = getString(R.string.day_wins),
                        textColor = if (winningType == WinningType.NoWin) colorFFDDAF78 else Color.White,
                        fontSize = 21
                    )
                }
                // For HasWin, alpha 0 hides the pill instead of removing it. The pill still takes
                // its space and padding, so the header keeps the same height for every type.
                Box(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 20.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(
                            color = when (winningType) {
                                WinningType.HasWin -> Color.Transparent
                                WinningType.NoWin -> colorFFDBB17F
                                else -> Color.Black.copy(alpha = 0.3f)
                            }
                        )
                        .alpha(if (winningType == WinningType.HasWin) 0f else 1f)
                ) {
                    BoldText(
                        modifier = Modifier
                            .padding(horizontal = 12.dp, vertical = 2.dp),
                        text = getString(R.string.no_win_today),
                        textColor = Color.White,
                        fontSize = 16
                    )
                }
            }
            // isLoop is true only for NoWin. ContentScale.FillWidth scales the animation to the
            // full 200dp width of its square.
            LottieAnimateLoader(
                modifier = Modifier.size(200.dp),
                rawId = rawRes,
                isLoop = winningType == WinningType.NoWin,
                contentScale = ContentScale.FillWidth
            )
        }

        // The whole row, not just the text or icon, is clickable. HasWin and NoWin each get their
        // own colour, while both shield-related types fall to the shared 30% black.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = when (winningType) {
                        WinningType.HasWin -> colorFFFFA537
                        WinningType.NoWin -> colorFFDBB17F
                        else -> Color.Black.copy(alpha = 0.3f)
                    }
                )
                .clickable {
                    goUnitActivity()
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The banner text is chosen per type with no else branch, so each WinningType has its
            // own message.
            BoldText(
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 8.dp),
                text = getString(
                    when (winningType) {
                        WinningType.HasWin -> R.string.today_winning_streak
                        WinningType.NoWin -> R.string.perfect_quiz_streak
                        WinningType.NoWinHasUseShield -> R.string.yesterday_winning_streak_protected
                        WinningType.NoWinNoShieldHasWinDay -> R.string.shield_depleted
                    }
                ),
                textColor = Color.White,
                fontSize = 16
            )
            Icon(
                painter = painterResource(R.drawable.ic_calendar_arrow_right),
                contentDescription = "go",
                tint = Color.White
            )
        }
    }
}

/**
 * Each preview passes 8 days and an empty lambda, so tapping the banner in a preview does nothing.
 */
@Composable
@Preview
private fun PreviewNoWinNoShieldHasWinDay() {
    WinningTopImageItem(WinningType.NoWinNoShieldHasWinDay, 8){

    }
}

@Composable
@Preview
private fun PreviewNoWinHasUseShield() {
    WinningTopImageItem(WinningType.NoWinHasUseShield, 8){

    }
}

@Composable
@Preview
private fun PreviewHasWin() {
    WinningTopImageItem(WinningType.HasWin, 8){

    }
}

@Composable
@Preview
private fun PreviewNoWin() {
    WinningTopImageItem(WinningType.NoWin, 8){

    }
}
