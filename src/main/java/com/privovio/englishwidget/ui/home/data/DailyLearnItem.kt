/*
 * Immutable value holding an achieved flag, a Long date and an Int count; equality compares all
 * three fields.
 */
package com.privovio.englishwidget.ui.home.data

data class DailyLearnItem(
    val isAchieved: Boolean,
    val recordDate: Long,
    val count: Int
)
