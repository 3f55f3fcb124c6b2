package com.privovio.englishwidget.ui.widget

/**
 * Narrow (Min) and wide (Big) layouts of the Toast and winning-streak widgets.
 */
enum class WidgetType {
	/**
	 * 窄版Toast Widget
	 */
	ToastMin,

	/**
	 * 寬版Toast Widget
	 */
	ToastBig,

	/**
	 * 窄版連勝Widget
	 */
	WinningStreakMin,

	/**
	 * 寬版連勝Widget
	 */
	WinningStreakBig
}
