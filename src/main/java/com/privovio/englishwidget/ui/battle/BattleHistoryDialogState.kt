/*
 * Battle statistics for one period, with flags saying whether next or previous navigation is
 * possible.
 */
package com.privovio.englishwidget.ui.battle

data class BattleHistoryDialogState(
    val winRate: Double,
    val correctRate: Double,
    val startTime: Long,
    val endTime: Long,
    val winStreak: Int,
    val canNext: Boolean,
    val canPrevious: Boolean
)
