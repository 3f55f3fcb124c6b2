/*
 * Wraps a no-argument voice handler as a function object that forwards each call unchanged.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

private class WordCardItemVoiceAction(
    private val onVoiceClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onVoiceClick()
    }
}
