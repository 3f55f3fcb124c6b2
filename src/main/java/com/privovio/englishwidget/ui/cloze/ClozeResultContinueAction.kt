/*
 * Runs onContinueTest when inCorrectQs is above zero; a count of zero or below runs onGoNextToast
 * instead.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

class ClozeResultContinueAction(
    private val inCorrectQs: Int,
    private val onContinueTest: () -> Unit,
    private val onGoNextToast: () -> Unit
): () -> Unit {
    override fun invoke() {
        if (inCorrectQs > 0) {
            onContinueTest()
        } else {
            onGoNextToast()
        }
    }
}
