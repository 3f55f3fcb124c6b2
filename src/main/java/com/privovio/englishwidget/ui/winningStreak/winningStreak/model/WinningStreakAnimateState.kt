/*
 * Groups three independent AnimateInfo values, one for each animated element.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.model

data class WinningStreakAnimateState(
    val bakeToastAnimate: AnimateInfo,
    val dayAnimate: AnimateInfo,
    val winningStreakInfoAnimate: AnimateInfo
)
