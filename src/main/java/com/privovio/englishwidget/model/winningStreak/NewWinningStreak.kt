/*
 * Pairs a new shield count with the resulting winning streak count.
 */
package com.privovio.englishwidget.model.winningStreak

data class NewWinningStreak(
    val newShieldCount: Int,
    val winningStreakCount: Int
)
