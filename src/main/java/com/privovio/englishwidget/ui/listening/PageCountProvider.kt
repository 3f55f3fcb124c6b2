/*
 * Returns the number of quizzes in the list it was given, read again on each call.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.model.test.ListeningTestQuizModel

class PageCountProvider(
  private val allListeningTestQuiz: List<ListeningTestQuizModel.ListeningQuiz>
) {
  operator fun invoke() = allListeningTestQuiz.size
}
