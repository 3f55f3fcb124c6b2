/*
 * Carries battle history totals, current and best streaks, and correct and winning rates as
 * Doubles.
 */
package com.privovio.englishwidget.repository.response

data class ResponseBattleHistoryRecord(
    val totalScore: Int,
    val streakCount: Int,
    val totalWin: Int,
    val maxStreakCount: Int,
    val correctRate: Double,
    val winningRate: Double,
)
