/*
 * Function object that forwards each invocation to the given give-up callback.
 */
package com.privovio.englishwidget.ui.listening

internal class NetworkErrorGiveUpAction(private val giveUpEvent: () -> Unit): () -> Unit {
    override fun invoke() {
        giveUpEvent()
    }
}
