/*
 * Names three layouts for showing purchase plans, each carrying an event name.
 */
package com.privovio.englishwidget.ui.purchase.model

enum class PurchasePlanUIStyle(val eventName: String) {
    Vertical(""),
    Horizontal(""),
    Original("")
}
