package com.privovio.englishwidget.ui.winningStreak.winningStreak.model

/**
 * 第一次連勝狀態
 */
enum class FirstWinningStreakState {
    //第一天
    FIRST_DAY,

    //連勝滿七天
    SEVEN_DAY,

    //連勝實體盾牌道具打開
    OPEN_CONSECUTIVE_VICTORIES
}
