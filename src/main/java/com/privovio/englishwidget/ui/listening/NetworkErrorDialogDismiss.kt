/*
 * Wraps a dismiss callback so callers can invoke it like a function.
 */
package com.privovio.englishwidget.ui.listening

class NetworkErrorDialogDismiss(
  private val dismissEvent: () -> Unit
) {
  operator fun invoke() = dismissEvent()
}
