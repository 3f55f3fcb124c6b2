package com.privovio.englishwidget.ui.shield

import com.privovio.englishwidget.model.winningStreak.AchieveType

/**
 * Toast check Item
 *
 * @param recordDate timestamp
 * @param achieveType 關完卡的達成類型
 */
data class ToastCheckItem(
    val recordDate: Long,
    val achieveType: AchieveType = AchieveType.None
)
