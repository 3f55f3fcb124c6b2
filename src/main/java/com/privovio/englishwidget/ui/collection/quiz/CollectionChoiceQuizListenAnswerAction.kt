/*
 * Answer handler for the listening screen; its body matches the choice answer action and sends the
 * tapped answer to checkAnswer.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.model.test.QuestionModel

/**
 * 聽力測驗 - 點擊選項
 */
internal class CollectionChoiceQuizListenAnswerAction(
  private val activity: CollectionChoiceQuizActivity
) : (QuestionModel.Answer) -> Unit {
  override fun invoke(clickAnswer: QuestionModel.Answer) {
    activity.viewModel.checkAnswer(clickAnswer)
  }
}
