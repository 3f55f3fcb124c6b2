/*
 * Lists the seven marker kinds that a calendar day can carry.
 */
package com.privovio.englishwidget.ui.winningStreak.model

enum class CalendarDateWinningStreak {
    ToastStart,
    ToastMiddle,
    ToastEnd,
    ToastSingle,
    ShieldMiddle,
    ShieldEnd,
    Flag
}
