/*
 * Four winning outcomes, each tagged with a fixed event string.
 */
package com.privovio.englishwidget.ui.winningStreak.model

enum class WinningType(val event: String) {
    HasWin("streak"),
    NoWin("no_streak"),
    NoWinHasUseShield("shield"),
    NoWinNoShieldHasWinDay("warn");
}
