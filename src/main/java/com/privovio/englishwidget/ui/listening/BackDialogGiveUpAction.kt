/*
 * Function object whose invocation does nothing but call the supplied give-up callback.
 */
package com.privovio.englishwidget.ui.listening

class BackDialogGiveUpAction(
    private val giveUpEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        giveUpEvent()
    }
}
