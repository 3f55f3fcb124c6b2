/*
 * No-argument click action that reports WinningStreakBig to the add callback.
 */
package com.privovio.englishwidget.ui.widget

class WinningStreakBigClickAction(
    private val onAddClick: (WidgetType) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAddClick.invoke(WidgetType.WinningStreakBig)
    }
}
