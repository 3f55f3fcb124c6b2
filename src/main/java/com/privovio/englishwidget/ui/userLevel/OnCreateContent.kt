/*
 * Acts as the root composable content of the level result activity. It draws the result screen
 * from the current state value and logs the grade level as a side effect.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

class OnCreateContent(
    private val activity: UserLevelResultActivity,
    private val state: State<UserLevelResultState>,
    private val targetCert: Certificate,
    private val month: Int,
    private val planFrom: PlanFrom,
) {
    @Composable
    fun invoke() {
        activity.UserLevelResultScreen(
            state = state.value,
            certificate = targetCert,
            month = month,
            planFrom = planFrom
        )

        val level = state.value.level
        // Keying on the level restarts the effect only when the level changes, not on every
        // recomposition. The level is read into a local first, so the coroutine logs this
        // composition's value.
        LaunchedEffect(
            key1 = state.value.level,
            block = {
                LevelLogAction(
                    level = level,
                    activity = activity,
                ).logLevel()
            }
        )
    }
}
