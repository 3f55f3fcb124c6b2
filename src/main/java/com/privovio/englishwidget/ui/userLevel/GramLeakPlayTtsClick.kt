/*
 * Wraps the play-TTS callback as a () -> Unit that forwards each call unchanged.
 */
package com.privovio.englishwidget.ui.userLevel

internal class GramLeakPlayTtsClick(
    private val onClickPlayTTS: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickPlayTTS()
    }
}
