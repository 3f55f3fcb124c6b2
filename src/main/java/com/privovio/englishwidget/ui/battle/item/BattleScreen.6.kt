package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFE9E9E9
import com.privovio.englishwidget.ui.theme.ColorFFFAFAFA

// Shows the week's win rate and correct rate cells side by side.
@Composable
private fun WeekWinAndCorrectItem(
    modifier: Modifier = Modifier, winRate: Double, correctRate: Double, isLogin: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both cells take weight 1f and split the width evenly. The 9dp end padding is applied
        // before clip and background, so it forms the gap between the cells. It also sits inside
        // this cell's share, leaving its grey box 9dp narrower than the second one.
        Row(
            modifier = Modifier
                .padding(end = 9.dp)
                .weight(1f)
                .clip(RoundedCornerShape(10.5.dp))
                .background(ColorFFFAFAFA)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            BoldText(
                text = getString(id = R.string.win_rate), color = ColorFF969696, fontSize = 13
            )
            if (isLogin) {
                BoldText(
                    text = "${String.format("%.1f", 100 * winRate)}%",
                    color = ColorFF969696,
                    fontSize = 13
                )

            } else {
                // When logged out, the value becomes a placeholder in the lighter colour at size
                // 15 instead of 13.
                BoldText(
                    text = getString(id = R.string.not_logged_in_status),
                    color = ColorFFE9E9E9,
                    fontSize = 15
                )
            }
        }

        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(10.5.dp))
                .background(ColorFFFAFAFA)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            BoldText(
                text = getString(id = R.string.correct_rate), color = ColorFF969696, fontSize = 13
            )


            if (isLogin) {
                BoldText(
                    text = "${String.format("%.1f", 100 * correctRate)}%",
                    color = ColorFF969696,
                    fontSize = 13
                )


            } else {
                BoldText(
                    text = getString(id = R.string.not_logged_in_status),
                    color = ColorFFE9E9E9,
                    fontSize = 15
                )
            }
        }

    }
}

@Preview
@Composable
private fun WeekWinAndCorrectItemPreview() {
    // 0.50 renders as "50.0%" in both cells.
    WeekWinAndCorrectItem(winRate = 0.50, correctRate = 0.50, isLogin = true)
}

// endregion

// region 直接闖關
@Preview
@Composable
private fun DirectToWinItemPreview() {
    DirectToWinItem()
}
// endregion
