/*
 * Payment outcome as one of three plain constants with no attached data.
 */
package com.privovio.englishwidget.ui.purchase.model

/**
 * 付款結果
 * */
enum class PurchaseStatus {
    Success,
    Fail,
    None;
}
