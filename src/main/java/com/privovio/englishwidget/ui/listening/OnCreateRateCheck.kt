package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * After a short wait, either shows the rate-up screen or closes the activity.
 */
internal class OnCreateRateCheck(
    private val correctScore: Double,
    private val activity: ListeningResultActivity,
    private val showRateUpScreen: MutableState<Boolean>
) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(200)
        //檢查等級升等畫面要不要顯示
        when {
            // Requires a score of at least 50 and a smaller rate number (a higher rank) after
            // grading. Anything else finishes.
            correctScore >= 50 && activity.afterGrade.currentRate < activity.beforeGrade.currentRate -> {
                showRateUpScreen.value = true
            }
            else -> {
                activity.finish()
            }
        }
    }
}
