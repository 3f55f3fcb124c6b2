package com.privovio.englishwidget.repository.request

/**
 * {"level":1002,"stage":1}
 */
data class RequestToastProgressV2(
    val level: Int,
    val stage: Int
)
