/*
 * Provides Calendars fixed at a GMT+8 offset with the Taiwan locale. Each property read builds a
 * new instance, so setting a time on one affects no other.
 */
package com.privovio.page.feature.analytics.extension

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

val taipeiTime: Calendar
    get() = Calendar.getInstance(taipeiTimeZone, Locale.TAIWAN)

fun getTaipeiTime(timeInMillis: Long): Calendar {
    return taipeiTime.apply {
        setTimeInMillis(timeInMillis)
    }
}

val taipeiTimeZone: TimeZone
    get() = TimeZone.getTimeZone("GMT+8")
