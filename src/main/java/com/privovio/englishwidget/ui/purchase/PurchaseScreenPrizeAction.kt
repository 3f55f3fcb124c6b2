/*
 * Callback that forwards each invocation to the wrapped onGetPrize function.
 */
package com.privovio.englishwidget.ui.purchase

class PurchaseScreenPrizeAction(private val onGetPrize: () -> Unit) : () -> Unit {
    override fun invoke() {
        onGetPrize.invoke()
    }
}
