/*
 * Lists the two layouts a VIP plan can use, each with an event name.
 */
package com.privovio.englishwidget.ui.purchase.model

/**
 * 會員Vip方案樣式
 */
enum class FillHeartVipPlanUIStyle(val eventName: String) {
    Vertical(""),
    Horizontal("")
}
