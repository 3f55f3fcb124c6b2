package com.privovio.englishwidget.ui.cloze

/**
 * Finishes when every answer is correct, otherwise cancels the test.
 */
internal class ClozeResultDecisionAction(
    private val correctPercentage: Double,
    private val onFinished: () -> Unit,
    private val onCancelTest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Any score below 100.0, including NaN, cancels the test.
        if (correctPercentage >= 100.0) onFinished() else onCancelTest()
    }
}
