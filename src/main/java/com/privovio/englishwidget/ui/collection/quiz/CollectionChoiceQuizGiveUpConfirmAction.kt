/*
 * Confirm button of the give-up dialog: it logs HeartGiveUpConfirm, clears all life animations,
 * then ends the test through the view model with isGiveUp true.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.tracking.event.LifeEvent

/**
 * 確定放棄,結束測驗
 */
internal class CollectionChoiceQuizGiveUpConfirmAction(
  private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
  override fun invoke() {
    activity.appUserLogger.logAndTriggerPurchaseEvent(
      LifeEvent.HeartGiveUpConfirm()
    )
    activity.quizLifeAnimationViewModel.dismissAllAnimation()
    activity.viewModel.finishTest(isGiveUp = true)
  }
}
