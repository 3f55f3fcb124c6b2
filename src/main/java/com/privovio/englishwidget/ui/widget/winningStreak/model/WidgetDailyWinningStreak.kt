package com.privovio.englishwidget.ui.widget.winningStreak.model

import com.privovio.englishwidget.model.winningStreak.AchieveType

/**
 * 小工具上單日的連勝狀態
 * @param type 狀態
 * @param timeStamp 該日期時間戳
 */
data class WidgetDailyWinningStreak(
        val type: AchieveType,
        val timeStamp: Long
)
