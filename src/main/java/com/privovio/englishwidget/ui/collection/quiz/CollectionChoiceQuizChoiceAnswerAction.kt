/*
 * Click handler for a choice option; it keeps no state and only forwards the tapped answer to
 * activity.viewModel.checkAnswer.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.model.test.QuestionModel

/**
 * 選擇題題型 - 點擊選項
 */
internal class CollectionChoiceQuizChoiceAnswerAction(
  private val activity: CollectionChoiceQuizActivity
) : (QuestionModel.Answer) -> Unit {
  override fun invoke(clickAnswer: QuestionModel.Answer) {
    activity.viewModel.checkAnswer(clickAnswer)
  }
}
