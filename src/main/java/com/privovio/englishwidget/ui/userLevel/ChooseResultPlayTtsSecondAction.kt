/*
 * Calls the text-to-speech callback with autoPlay set to false each time it is invoked.
 */
package com.privovio.englishwidget.ui.userLevel

class ChooseResultPlayTtsSecondAction(private val onPlayTTSEvent: (autoPlay: Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onPlayTTSEvent(false)
    }
}
