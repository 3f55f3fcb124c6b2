/*
 * Wraps a give-up callback as a function object that forwards every invocation unchanged.
 */
package com.privovio.englishwidget.ui.userLevel

class BackDialogGiveUpAction(private val giveUpEvent: () -> Unit) : () -> Unit {
    override fun invoke() {
        giveUpEvent()
    }
}
