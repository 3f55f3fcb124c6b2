package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.getColorFF555555
import com.privovio.englishwidget.ui.theme.getColorFF969696
import com.privovio.englishwidget.ui.theme.getColorFFB67EEF

/**
 * Today's battle summary: a header with a link to the history, followed by the
 * win streak, win rate and correct rate records.
 */
@Composable
private fun TodayBattleItem(
    modifier: Modifier = Modifier,
    isLogin: Boolean,
    winStreak: Int,
    correctRate: Double,
    winRate: Double,
    goToHistory: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween keeps the title at the left edge and the history link at the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            BoldText(
                text = R.string.today_battle_info.getString(),
                textColor = getColorFF555555(),
                fontSize = 15,
            )
            // Only the label and arrow take clicks, not the whole header row.
            Row(
                modifier = Modifier.clickable { goToHistory() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                BoldText(
                    modifier = Modifier.padding(end = 3.dp),
                    text = R.string.history_record.getString(),
                    textColor = getColorFF969696(),
                    fontSize = 15,
                )
                // The arrow reuses the label text as its description, so screen readers announce
                // the link by name.
                Image(
                    painter = painterResource(id = R.drawable.ic_calendar_arrow_right),
                    contentDescription = R.string.history_record.getString(),
                )
            }
        }

        RecordItem(
            modifier = Modifier.padding(top = 15.dp),
            titleId = R.string.today_highest,
            isLogin = isLogin,
        ) {
            // The streak count is placed into the format specifier of the string resource.
            BoldText(
                text = R.string.streak_win_num.getString().format(winStreak)
                    .format(),
                textColor = getColorFFB67EEF(),
                fontSize = 20,
            )
        }

        RecordItem(
            modifier = Modifier.padding(top = 12.dp),
            titleId = R.string.battle_win_rate,
            isLogin = isLogin,
        ) {
            // Rates arrive as fractions and are scaled by 100 with one decimal, so 0.756 shows as
            // "75.6%". The default locale sets the decimal separator.
            BoldText(
                "${"%.1f".format(winRate.times(100))}%",
                textColor = getColorFF555555(),
                fontSize = 20,
            )
        }

        // The last record also gets bottom padding so the column ends with space below it.
        RecordItem(
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(bottom = 20.dp),
            titleId = R.string.correct_rate,
            isLogin = isLogin,
        ) {
            // Same scaling as the win rate: a correctRate of 0.5 shows as "50.0%".
            BoldText(
                "${"%.1f".format(correctRate.times(100))}%",
                textColor = getColorFF555555(),
                fontSize = 20,
            )
        }
    }
}
