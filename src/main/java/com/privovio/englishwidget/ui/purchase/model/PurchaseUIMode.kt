/*
 * Pairs each purchase-page UI variant with the event name string that identifies it.
 */
package com.privovio.englishwidget.ui.purchase.model

/**
 * 會員頁面讓產品經理測試,哪邊UI介面比較適合選擇
 */
enum class PurchaseUIMode(val eventName: String) {
    Original("UITest_Original"),
    Carousel("UITest_SlideCard"),
    Radar("UITest_RadarChart")
}
