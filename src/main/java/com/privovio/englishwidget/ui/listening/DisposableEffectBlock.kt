/*
 * Acts as the body of a Compose disposable effect for the listening test. It launches a coroutine
 * that copies the user's current grade into the shared beforeGrade holder when one is returned,
 * then asks the view model to fetch the quiz for this vocabulary level and question count.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.model.grade.UserGrade
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import retrofit2.HttpException

class DisposableEffectBlock(
  private val activity: ListeningTestActivity,
  private val vocabularyLevel: Int,
  private val config: ListeningViewModel.ListenConfig,
  private val beforeGrade: Ref.ObjectRef<UserGrade?>
): (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
    activity.lifecycleScope.launch {
      activity.rateViewModel.getCurrentUserGrade()
        ?.run {
          beforeGrade.element = this
        }
    }

    // Only an HTTP 500 shows the network error dialog; other status codes and non-HTTP errors are
    // ignored.
    val msgOnError: (Throwable) -> Unit = { ex ->
      if (ex is HttpException) {
        when (ex.code()) {
          500 -> {
            activity.viewModel.showNetworkErrorDialog()
          }
          else -> {

          }
        }
      }
    }

    activity.viewModel.fetchListeningQuiz(
      vocabularyLevel,
      config.qsCount,
      msgOnError
    )

    return p1.onDispose {

    }
  }
}
