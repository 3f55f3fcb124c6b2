/*
 * Finishes the jump level test. It sets the shared scale state to 1, waits one second, opens the
 * result screen with the test result and target data, then closes the test activity.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.MutableState

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

import kotlinx.coroutines.delay

class JumpLevelResultOpener(
    private val activity: JumpLevelTestActivity,
    private val targetCert: Certificate,
    private val targetScore: Int,
    private val endLevel: Int,
    private val scaleFloat: MutableState<Float>
) {

    suspend operator fun invoke() {
        scaleFloat.value = 1f
        // This suspends rather than blocks, so invoke must run in a coroutine.
        delay(1000)
        activity.startActivity(
            JumpLevelResultActivity.newIntent(
                activity,
                targetCert,
                activity.viewModel.getLevelTestResult(),
                targetScore,
                endLevel
            )
        )
        // Finishing after starting the result screen drops the test activity from the back stack.
        activity.finish()
    }
}
