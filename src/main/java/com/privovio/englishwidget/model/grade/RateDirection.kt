/*
 * Three ways a ranking can move; Rate uses RATE_NOTHING when no direction is passed.
 */
package com.privovio.englishwidget.model.grade

/**
 * 排名變化方向
 */
enum class RateDirection {
    RATE_NOTHING,
    RATE_UP,
    RATE_DOWN,
}
