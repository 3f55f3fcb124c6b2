/*
 * Fetch and retry handler; on each click it reads the activity's collectionItemModel and itemId
 * and sends them to the view model with choiceCount.
 */
package com.privovio.englishwidget.ui.collection.quiz

/**
 * 取得測驗題目
 */
internal class CollectionChoiceQuizFetchQuestionAction(
  private val activity: CollectionChoiceQuizActivity,
  private val choiceCount: Int
) : () -> Unit {
  override fun invoke() {
    activity.viewModel.collectionFetchQuestion(
      choiceCount,
      activity.collectionItemModel,
      activity.itemId
    )
  }
}
