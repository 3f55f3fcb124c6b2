/*
 * Draws a rounded, raised card that explains the win-streak shield. A header row holds a title
 * plus an "owned/max" count on the left and a row of shield icons on the right. A help text sits
 * underneath. Both the count text and the icons come from the two parameters, so the caller must
 * pass `maxShield` as the total slot count and `shieldCount` as the number owned.
 */
package com.privovio.englishwidget.ui.winningStreak.item

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.ColorFF53AFE8
import com.privovio.englishwidget.ui.theme.ColorFF555555
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFE3714D

@Composable
fun WinningShieldDescriptionItem(shieldCount: Int, maxShield: Int) {
    Surface(
        modifier = Modifier.padding(vertical = 10.dp, horizontal = 25.dp),
        shape = RoundedCornerShape(20.dp),
        elevation = 3.dp
    ) {
        Column(
            Modifier.padding(vertical = 35.dp, horizontal = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // `SpaceBetween` pushes the text column to the start and the icon row to the end. The
            // `IntrinsicSize.Min` height sizes the row to its children's minimum intrinsic height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    BoldText(
                        text = getString(R.string.win_shield),
                        color = ColorFF555555,
                        fontSize = 18
                    )
                    // This builds the possession label, a space, "count/max", a space and the unit
                    // label, for example "1/2" with one of two shields. Only a count of exactly
                    // zero uses the warning color; every other count is blue.
                    BoldText(
                        text = getString(R.string.possession) + " $shieldCount/$maxShield ${
                            getString(
                                R.string.pieces_per_unit
                            )
                        }",
                        color = if (shieldCount == 0) ColorFFE3714D else ColorFF53AFE8,
                        fontSize = 15
                    )
                }

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Owned shields are fully opaque, missing ones are dimmed
                    repeat(maxShield) {
                        // The index runs from 0 to `maxShield - 1`, and every icon except the last
                        // gets a 15dp end gap. With `shieldCount = 1` and `maxShield = 2`, icon 0
                        // is opaque and icon 1 is dimmed. A count above the maximum leaves every
                        // icon opaque, and a `maxShield` of zero draws no icons.
                        Image(
                            painter = painterResource(R.drawable.ic_shield),
                            contentDescription = "ic_shield",
                            modifier = Modifier
                                .padding(end = if (it < maxShield - 1) 15.dp else 0.dp)
                                .alpha(if (it + 1 <= shieldCount) 1f else 0.2f)
                        )
                    }
                }
            }

            // The two help strings are concatenated in order, with nothing inserted between them.
            NormalText(
                text = getString(R.string.protect_win_streak_for_day) + getString(R.string.auto_use_on_streak_loss),
                color = ColorFF969696,
                fontSize = 13,
                textAlign = TextAlign.Left,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
    }
}

@Composable
@Preview(name = "Default", showBackground = true)
@Preview(name = "Dark Mode", uiMode = UI_MODE_NIGHT_YES, showBackground = true)
private fun PreviewWinningShieldDescriptionItem() {
    // With zero shields, the preview shows the warning color and both icons dimmed, in light and
    // dark mode.
    WinningShieldDescriptionItem(shieldCount = 0, maxShield = 2)
}
