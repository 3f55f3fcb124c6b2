/*
 * Subscription plans; eventName is the value sent as plan.
 */
package com.privovio.englishwidget.tracking.purchase

enum class Plan(val eventName: String) {
    // 月費
    Month("month"),

    // 季費
    Season("season"),

    // 年費
    Year("year")
}
