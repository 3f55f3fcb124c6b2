/*
 * Question-tap handler for choice questions; it reads the shared isEnToCh state when clicked, not
 * when built.
 */
package com.privovio.englishwidget.ui.collection.quiz

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.model.test.QuestionModel

/**
 * 點選問題，播放TTS
 */
internal class CollectionChoiceQuizTtsAction(
  private val isEnToCh: MutableState<Boolean>,
  private val question: QuestionModel,
  private val activity: CollectionChoiceQuizActivity
) : () -> Unit {
  override fun invoke() {
    //英翻中才播放發音
    if (isEnToCh.value) {
      val ttsUrl = question.questionWord.ttsUrl
      // A null or blank ttsUrl falls back to speaking the word text through tts, which is skipped
      // when tts is null; otherwise mediaPlayer is started.
      if (ttsUrl.isNullOrBlank()) {
        activity.tts?.play(question.questionWord.text)
      } else {
        activity.mediaPlayer.start()
      }
    }
  }
}
