/*
 * Wraps a give-up callback so callers can invoke it like a function.
 */
package com.privovio.englishwidget.ui.listening

class NetworkErrorDialogGiveUp(
  private val giveUpEvent: () -> Unit
) {
  operator fun invoke() = giveUpEvent()
}
