/*
 * Holds one calendar cell's header text id, day, word count and display flags.
 */
package com.privovio.englishwidget.ui.learn.daily.model

data class CalendarDailyModel(
    val textId: Int,
    val wordCount: Int,
    val month: Int,
    val day: Int,
    val isTitle: Boolean,
    val isEmptyBlock: Boolean
)
