/*
 * Keep-answering button of the give-up dialog: after logging HeartGiveUpContinue, it asks the life
 * animation view model to show the recover-life dialog.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.tracking.event.LifeEvent

/**
 * 繼續回復生命，顯示回復生命對話框
 */
internal class CollectionChoiceQuizGiveUpContinueAction(
  private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
  override fun invoke() {
    activity.appUserLogger.logAndTriggerPurchaseEvent(
      LifeEvent.HeartGiveUpContinue()
    )
    activity.quizLifeAnimationViewModel.showRecoverLifeDialog()
  }
}
