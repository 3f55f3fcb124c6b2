package com.privovio.englishwidget.model.grade

/**
 * 排名
 */
data class Rate(
    val point: Int,
    val rate: Int,
    val user: User,
    val showHeader: Boolean = false,
    val direction: RateDirection = RateDirection.RATE_NOTHING
)
