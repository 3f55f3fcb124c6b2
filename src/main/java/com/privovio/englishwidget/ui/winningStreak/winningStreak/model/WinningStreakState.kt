/*
 * An immutable snapshot of streak data; any change goes through copy() to build a new instance.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.model

import com.privovio.englishwidget.ui.shield.ToastCheckItem

data class WinningStreakState(
    //目前達成連勝天數
    val day: Int,
    //最新的7天紀錄
    val toastCheckItems: List<ToastCheckItem>,
    //本紀錄新增幾個盾牌
    val newShieldCount: Int,
    //以前是否已經達成過連勝七天了
    val hasAchievedBefore: Boolean
)
