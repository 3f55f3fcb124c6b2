package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.test.ListeningTestAnswer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Waits one second, then opens the result screen with the user's answer, the grade captured before
 * the test (or UserGrade.default if none was stored) and the config id, and finishes this
 * activity.
 */
suspend fun ListeningTestActivity.showResultAfterDelay(
  userAnswer: MutableState<ListeningTestAnswer?>,
  beforeGrade: Ref.ObjectRef<UserGrade?>,
  config: ListeningViewModel.ListenConfig
) {
  delay(1000)

  // A null answer returns from the function, so the result screen is not opened and the activity
  // is not finished.
  startActivity(
    ListeningResultActivity.newIntent(
      this@showResultAfterDelay,
      userAnswer.value ?: return,
      beforeGrade.element ?: UserGrade.default,
      config.id
    )
  )

  finish()
}
