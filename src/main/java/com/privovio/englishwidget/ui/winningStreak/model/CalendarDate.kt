/*
 * Pairs a day number with an optional streak marker, where null means unmarked.
 */
package com.privovio.englishwidget.ui.winningStreak.model

data class CalendarDate(
    val date: Int,
    val type: CalendarDateWinningStreak?
)
