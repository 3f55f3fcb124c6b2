/*
 * Handles the finish action of the result detail view: it pauses the activity's media player and
 * cancels its timer, then launches the rate check on the activity's lifecycle scope.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class OnCreateGradeAction(
    private val activity: ListeningResultActivity,
    private val correctScore: Double,
    private val showRateUpScreen: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        //先停掉Media
        with(activity) {
            mediaPlayer.pause()
            cancelTimer()
        }
        activity.lifecycleScope.launch {
            OnCreateRateCheck(correctScore, activity, showRateUpScreen)
                .invoke()
        }
    }
}
