/*
 * Formats a Date as date-time, date-only or time-only text for analytics. Each call builds a new
 * SimpleDateFormat with the given locale, defaulting to the device's, and the default time zone.
 */
package com.privovio.page.feature.analytics.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Date.formatToAppierDateTime(locale: Locale = Locale.getDefault()): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
    return sdf.format(this)
}

internal fun Date.formatToAppierDate(locale: Locale = Locale.getDefault()): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd", locale)
    return sdf.format(this)
}

internal fun Date.formatToAppierTime(locale: Locale = Locale.getDefault()): String {
    val sdf = SimpleDateFormat("HH:mm:ss", locale)
    return sdf.format(this)
}
