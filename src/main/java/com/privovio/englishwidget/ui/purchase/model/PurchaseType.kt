/*
 * Links each subscription length to the product id string it carries.
 */
package com.privovio.englishwidget.ui.purchase.model

/**
 * 付款類型
 * */
enum class PurchaseType(val productId: String) {
    OneMonth("com.privovio.englishwidget.onemonth_120"),
    ThreeMonth("com.privovio.englishwidget.threemonth_299"),
    OneYear("com.privovio.englishwidget.oneyear_999");
}
