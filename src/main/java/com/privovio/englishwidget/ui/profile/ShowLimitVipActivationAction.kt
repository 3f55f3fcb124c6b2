/*
 * Starts the time-limited VIP unlock. Only a successful, accepted activation goes on to update the
 * purchase state, refresh the profile and show the dialog.
 */
package com.privovio.englishwidget.ui.profile

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

/**
 * 啟動 限時全站解鎖
 */
class ShowLimitVipActivationAction(
    private val fragment: ProfileFragment,
    private val showLimitVipDialog:MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // For example, a current time of 1,000,000 seconds gives 1,000,000 + 259,200 = 1,259,200.
        val endAtSeconds = System.currentTimeMillis() / 1000L + 3 * 24 * 60 * 60 // 過期時間
        fragment.lifecycleScope.launch {
            // A failed result and a rejected one both end the coroutine silently, and the dialog
            // stays hidden.
            val result = fragment.vipActivationUseCase.activationLimitVipRight(
                true,
                endAtSeconds
            ).getOrNull() ?: return@launch
            if (!result.isAccepted) {
                return@launch
            }
            fragment.purchaseViewModel.limitVipActivation {
                fragment.viewModel.fetchProfileData()
            }
            showLimitVipDialog.value = true
        }
    }
}
