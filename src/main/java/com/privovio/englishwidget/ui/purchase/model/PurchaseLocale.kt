/*
 * Subscription prices for each supported locale, stated in that locale's currency code.
 */
package com.privovio.englishwidget.ui.purchase.model

/**
 * Prices are whole amounts in the listed unit, with no cents.
 */
enum class PurchaseLocale(
    /** 計費單位 */
    val unit: String,
    /** 1個月訂閱 */
    val oneMonth: Int,
    /** 3個月訂閱 */
    val threeMonth: Int,
    /** 1年訂閱 */
    val oneYear: Int
) {

    Taiwan(
        unit = "TWD",
        oneMonth = 120,
        threeMonth = 299,
        oneYear = 999
    ),

    Japan(
        unit = "JPY",
        oneMonth = 600,
        threeMonth = 1500,
        oneYear = 4500
    )

}
