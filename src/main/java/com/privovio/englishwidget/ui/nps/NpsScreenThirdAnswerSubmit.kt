/*
 * Submits the third answer: saves the given text, advances the step, then empties the shared text
 * state so the fourth page starts blank.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.runtime.MutableState

class NpsScreenThirdAnswerSubmit(
    private val setThirdAnswer: (String) -> Unit,
    private val setNextStep: () -> Unit,
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        setThirdAnswer(it)
        setNextStep()
        textState.value = ""
    }
}
