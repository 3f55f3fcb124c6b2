package com.privovio.englishwidget.ui.battle.item

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFFB67EEF

/**
 * 單字對戰 - 歷史戰績連贏
 *
 * @param winStreak 連贏場數
 */
@Composable
fun BattleHistoryWinStreak(winStreak: Int) {
    // winStreak is the only argument given to streak_win_num, so that string may hold at most one
    // placeholder.
    BoldText(
        // The formatted text is passed through String.format once more without arguments
        text = String.format(
            String.format(
                getString(R.string.streak_win_num),
                winStreak
            )
        ),
        color = colorFFB67EEF,
        fontSize = 20
    )
}
