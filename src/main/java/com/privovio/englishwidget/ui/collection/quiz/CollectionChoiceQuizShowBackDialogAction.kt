/*
 * Sets the view model's back-dialog flag to true; nothing in this handler clears it.
 */
package com.privovio.englishwidget.ui.collection.quiz

/**
 * 顯示離開確認的對話框
 */
internal class CollectionChoiceQuizShowBackDialogAction(
  private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
  override fun invoke() {
    activity.viewModel.setShowBackDialog(true)
  }
}
