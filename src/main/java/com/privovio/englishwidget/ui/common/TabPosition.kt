package com.privovio.englishwidget.ui.common

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Position of one tab of [FixedScrollableTabRow], measured from the row's start.
 */
@Immutable
data class TabPosition(val left: Dp, val width: Dp) {
    val right: Dp get() = left + width
}
