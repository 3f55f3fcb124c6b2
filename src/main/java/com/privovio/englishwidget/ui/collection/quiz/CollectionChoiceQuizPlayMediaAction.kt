/*
 * Replays the question audio by starting the activity's mediaPlayer; it does not set any audio
 * source itself.
 */
package com.privovio.englishwidget.ui.collection.quiz

/**
 * 播放題目音效,聽力題型用
 */
internal class CollectionChoiceQuizPlayMediaAction(
  private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
  override fun invoke() {
    activity.mediaPlayer.start()
  }
}
