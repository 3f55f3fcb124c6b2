/*
 * Click handler for the listening screen's bookmark button: it passes the question captured at
 * construction, tagged BookmarkImport.Test, to the activity's view model.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.tracking.event.BookmarkEvent

/**
 * 聽力測驗 - 點擊收藏按鈕
 */
internal class CollectionChoiceQuizBookmarkAction(
  private val activity: CollectionChoiceQuizActivity,
  private val question: QuestionModel
) : () -> Unit {
  override fun invoke() {
    activity.viewModel.saveOrRemoveWordInNotebook(question, BookmarkEvent.BookmarkImport.Test)
  }
}
