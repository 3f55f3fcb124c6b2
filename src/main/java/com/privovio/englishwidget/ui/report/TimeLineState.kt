/*
 * Holds mutable timeline page entries and a selected position starting at zero.
 */
package com.privovio.englishwidget.ui.report

data class TimeLineState(
    var timeLinePageInfo: List<Any> = ArrayList<Any>(),
    var selectedIndex: Int = 0
)
