/*
 * Upgrade entry points, sent as their lowercase eventName string.
 */
package com.privovio.englishwidget.tracking.purchase

enum class From(val eventName: String) {
    // 訂閱提醒彈窗
    Popup("popup"),

    Information("information")
}
