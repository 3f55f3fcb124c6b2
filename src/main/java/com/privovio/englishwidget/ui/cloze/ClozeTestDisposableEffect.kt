/*
 * Starts the quiz load from a Compose DisposableEffect. It launches a coroutine on the activity's
 * lifecycle scope that records the user's current grade as beforeGrade, then fetches the cloze
 * quiz for the activity's level and stage. The returned dispose does nothing, so the launched work
 * follows the activity lifecycle rather than the composition.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.lifecycleScope
import kotlin.Unit
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * 克漏字測驗 DisposableEffect 實現
 *
 * @param activity ClozeTestActivity 引用
 */
internal class ClozeTestDisposableEffect(
    private val activity: ClozeTestActivity
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        activity.lifecycleScope.launch {
            // 記錄測驗開始時的用戶等級
            val initialGrade = activity.rateViewModel.getCurrentUserGrade()
            // A null grade leaves beforeGrade at whatever value it already had.
            if (initialGrade != null) {
                activity.beforeGrade = initialGrade
            }
            // fetchData
            activity.viewModel.fetchClozeQuiz(activity.levelId, activity.stageId) {
                // Only an HTTP 500 opens the network error dialog; other errors reaching this
                // callback cause no action here.
                if (it is HttpException && it.code() == 500) {
                    activity.viewModel.showNetworkErrorDialog()
                }
            }
        }
        return object : DisposableEffectResult {
            override fun dispose() {}
        }
    }
}
