/*
 * Builds the listening result screen from two view-model state flows. It shows a transition view
 * until detail display is switched on, then the detail view, whose finish action runs the grade
 * check. A remembered flag, set by that check and cleared on dismiss, lays the rate-up screen over
 * the detail view.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.ui.rate.RateState
import com.privovio.englishwidget.ui.rate.ShowRateUpScreen

internal class OnCreateResultContent(
    private val activity: ListeningResultActivity,
    private val config: ListeningViewModel.ListenConfig,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val isShowResultDetail by activity.viewModel.showTestResultDetail.collectAsState()
        val summary by activity.viewModel.allListeningTestResult.collectAsState()
        // Kept across recompositions, so a true value set later by OnCreateRateCheck makes the
        // next composition show the rate-up screen.
        val showRateUpScreen = remember {
            mutableStateOf(false)
        }
        // A missing summary counts as 0.0, and the grade check needs at least 50, so it then
        // finishes the activity instead of showing rate-up.
        val correctScore = summary?.correctPercentage ?: 0.0
        when {
            isShowResultDetail.not() -> {
                with(activity) {
                    ShowTransitionView(config, correctScore)
                }
            }
            else -> {
                with(activity) {
                    ShowTestResultDetailView(
                        onFinished = OnCreateGradeAction(
                            activity,
                            correctScore,
                            showRateUpScreen
                        ),
                    )
                }

                when {
                    showRateUpScreen.value -> {
                        ShowRateUpScreen(
                            activity,
                            activity.rateViewModel,
                            RateState(activity.afterGrade, true, config.score),
                            OnCreateRateUpDismiss(showRateUpScreen, activity)
                        )
                    }
                }
            }
        }
    }
}
