package com.privovio.page.feature.analytics.extension

import java.util.Calendar

/**
 * The current time in Taipei; same as [taipeiTime].
 */
fun getTaipeiTime(): Calendar = taipeiTime

/**
 * This epoch-millisecond time in Taipei; same as getTaipeiTime(timeInMillis).
 */
fun Long.getTaipeiTime(): Calendar = getTaipeiTime(this)
