package com.privovio.backend2.activity.service.api.activeappstatistics.getdaycount

/**
 * [dayCount]登入頻率(一個月)
 */
data class GetDayCountResponseBody(
    val dayCount: Int?
)
