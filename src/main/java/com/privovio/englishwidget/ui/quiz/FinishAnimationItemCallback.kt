/*
 * A private singleton callback whose invoke deliberately does nothing.
 */
package com.privovio.englishwidget.ui.quiz

private object FinishAnimationItemCallback : () -> Unit {
    override fun invoke() {
        //no-op
    }
}
