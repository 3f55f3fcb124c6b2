/*
 * Immutable snapshot of the notification and calendar toggles plus clock-setting progress.
 */
package com.privovio.englishwidget.ui.profile

data class ClockSettingState(
    val isOpenNotification: Boolean,
    val isOpenCalendar: Boolean,
    val process: Int
)
