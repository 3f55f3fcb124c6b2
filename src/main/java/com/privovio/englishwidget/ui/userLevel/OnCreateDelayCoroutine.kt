/*
 * Sets the shared scale state to full size, waits one second, then opens the result screen with
 * the certificate, month and plan source.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.MutableState

import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom

import kotlinx.coroutines.delay

class OnCreateDelayCoroutine(
    val activity: UserLevelTestActivity,
    val targetCert: Certificate,
    val month: Int,
    val planFrom: PlanFrom,
    val scaleFloat: MutableState<Float>
) {

    suspend fun start() {
        scaleFloat.value = 1.0f
        delay(1000L)
        activity.startActivity(
            UserLevelResultActivity.newIntent(
                activity,
                targetCert,
                month,
                planFrom
            )
        )
        // Finishing the test activity removes it, so going back from the result screen does not
        // return to the test.
        activity.finish()
    }
}
