/*
 * Bookmark handler for the choice screen; its body is the same as the listening bookmark action,
 * with the same Test tag and captured question.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.tracking.event.BookmarkEvent

/**
 * 選擇題題型 - 點擊收藏按鈕
 */
internal class CollectionChoiceQuizChoiceBookmarkAction(
  private val activity: CollectionChoiceQuizActivity,
  private val question: QuestionModel
) : () -> Unit {
  override fun invoke() {
    activity.viewModel.saveOrRemoveWordInNotebook(question, BookmarkEvent.BookmarkImport.Test)
  }
}
