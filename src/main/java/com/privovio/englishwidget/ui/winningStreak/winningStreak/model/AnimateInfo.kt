/*
 * Holds a visibility flag and a vertical offset; by default the element is hidden at offset 500.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.model

data class AnimateInfo(
    val show: Boolean = false,
    val yOffset: Int = 500
)
