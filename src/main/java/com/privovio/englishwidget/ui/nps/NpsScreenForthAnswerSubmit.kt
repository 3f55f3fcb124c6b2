/*
 * Submits the fourth answer: saves the given text, advances the step, then empties the shared text
 * state so later input starts blank.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.runtime.MutableState

class NpsScreenForthAnswerSubmit(
    private val setForthAnswer: (String) -> Unit,
    private val setNextStep: () -> Unit,
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        setForthAnswer(it)
        setNextStep()
        textState.value = ""
    }
}
