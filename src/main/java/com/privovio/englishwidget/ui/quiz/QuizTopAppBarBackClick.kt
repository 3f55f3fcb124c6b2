/*
 * Wraps a back-click callback in a class that forwards each invocation unchanged.
 */
package com.privovio.englishwidget.ui.quiz

private class QuizTopAppBarBackClick(
    private val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}
