/*
 * Waits one second once a result exists, then hides the result view and shows the grade tutorial;
 * a null result state does nothing.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.State
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import kotlinx.coroutines.delay

internal suspend fun hideResultThenShowGradeTutorial(
    allListeningTestResult: State<ListeningTestResultDetail?>,
    activity: ListeningResultActivity,
) {
    // 成績 view
    if (allListeningTestResult.value != null) {
        delay(1000)
        activity.viewModel.showHideResultView(false)
        activity.viewModel.showGradeTutorial()
    }
}
