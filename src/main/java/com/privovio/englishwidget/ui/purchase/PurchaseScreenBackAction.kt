/*
 * Click callback that forwards each invocation to the wrapped onBackClick function.
 */
package com.privovio.englishwidget.ui.purchase

class PurchaseScreenBackAction(private val onBackClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBackClick.invoke()
    }
}
