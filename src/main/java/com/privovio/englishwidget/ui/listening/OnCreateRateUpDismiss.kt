/*
 * Hides the rate-up screen by clearing its shared visibility flag, then finishes the result
 * activity.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState

internal class OnCreateRateUpDismiss(
    private val showRateUpScreen: MutableState<Boolean>,
    private val activity: ListeningResultActivity
) : () -> Unit {

    override fun invoke() {
        showRateUpScreen.value = false
        activity.finish()
    }
}
