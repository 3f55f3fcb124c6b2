/*
 * Wraps a confirm-click callback as a function object that forwards every invocation.
 */
package com.privovio.englishwidget.ui.userLevel

class GramLeakConfirmAction(private val onClickConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickConfirm()
    }
}
