/*
 * Give-up control of the recover-life bottom sheet: it logs HeartGiveUp and closes only that
 * sheet, without calling finishTest.
 */
package com.privovio.englishwidget.ui.collection.quiz

import com.privovio.englishwidget.tracking.event.LifeEvent

/**
 * 放棄回復生命,關閉回復生命的底部視窗
 */
internal class CollectionChoiceQuizHeartGiveUpAction(
  private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
  override fun invoke() {
    activity.appUserLogger.logAndTriggerPurchaseEvent(
      LifeEvent.HeartGiveUp()
    )
    activity.quizLifeAnimationViewModel.dismissRecoverLifeBottomSheet()
  }
}
