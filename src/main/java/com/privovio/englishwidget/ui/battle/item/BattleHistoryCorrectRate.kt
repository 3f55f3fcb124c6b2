/*
 * Shows a fractional correct rate as a bold grey percentage with one decimal place.
 */
package com.privovio.englishwidget.ui.battle.item

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF555555

/**
 * 單字對戰 - 歷史戰績的正確率
 */
@Composable
fun BattleHistoryCorrectRate(correctRate: Double) {
    // The rate is scaled by 100, so 0.8567 becomes "85.7%"; the default locale picks the decimal
    // mark.
    BoldText(
        text = String.format("%.1f", correctRate * 100) + "%",
        color = colorFF555555,
        fontSize = 20
    )
}
