/*
 * Battle statistics plus headFrame and headPhoto strings; only headFrame has a default (null), so
 * callers may omit it.
 */
package com.privovio.englishwidget.ui.battle

data class BattleTodayState(
    val headFrame: String? = null,
    val headPhoto: String,
    val winRate: Double,
    val correctRate: Double,
    val startTime: Long,
    val endTime: Long,
    val winStreak: Int,
    val showHistoryDialog: Boolean
)
