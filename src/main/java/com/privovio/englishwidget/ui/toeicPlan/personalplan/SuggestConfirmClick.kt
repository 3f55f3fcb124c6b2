/*
 * Wraps a no-argument callback and forwards every invocation to it unchanged.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

private class SuggestConfirmClick(private val onConfirmClick: () -> Unit):() -> Unit{
    override fun invoke() {
        onConfirmClick()
    }
}
