/*
 * Fixed set of nine background values for the winning-streak widget, including None.
 */
package com.privovio.englishwidget.ui.widget.winningStreak.model

enum class WidgetBackground {
    NotWinTwelve,
    NotWinNine,
    NotWinSeven,
    NotWinFive,
    NotWinOne,
    Complete1,
    Complete2,
    Complete3,
    None
}
