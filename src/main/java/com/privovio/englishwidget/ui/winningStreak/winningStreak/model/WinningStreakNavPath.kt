/*
 * Navigation destinations whose route strings exactly match their own constant names.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.model

enum class WinningStreakNavPath(val route: String) {
    WINNING_STREAK("WINNING_STREAK"),
    GET_SHIELD("GET_SHIELD"),
    FIRST_WINNING_STREAK("FIRST_WINNING_STREAK")
}
