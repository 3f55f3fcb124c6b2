/*
 * Turns an option click into a call to the view model's selectedAnswer, passing the clicked index
 * as optionId and the answer unchanged. Its shape matches the selection callback that
 * ChooseResultOptions takes.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.model.test.ListeningTestQuizModel.ListeningQuizAnswer

internal class SelectAnswerHandler(
    private val activity: ListeningTestActivity
) : (Int, ListeningQuizAnswer) -> Unit {
    override fun invoke(
        clickIndex: Int,
        answer: ListeningQuizAnswer
    ) {
        activity.viewModel.selectedAnswer(
            optionId = clickIndex,
            selectedAnswer = answer
        )
    }

}
