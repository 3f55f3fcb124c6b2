/*
 * Lists the selectable reminder times, each constant carrying the string resource used as its
 * label.
 */
package com.privovio.englishwidget.ui.notification

import androidx.annotation.StringRes
import com.privovio.englishwidget.R

/**
 * 可選的提醒時間選單
 */
enum class RemindTime(@StringRes val textId: Int) {
    EightAM(R.string.eight_AM),
    TwelvePM(R.string.twelve_PM),
    SevenPM(R.string.seven_PM),
    NinePM(R.string.nine_PM)
}
