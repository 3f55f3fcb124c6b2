/*
 * Asks the backend whether the 72-hour limited VIP offer can start, and shows its dialog only when
 * the offer is accepted. The request runs in the fragment's lifecycleScope, so it is cancelled
 * once that lifecycle is destroyed.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * 詢問後端能否跳出 72 小時活動
 * */
internal class ShowLimitVipAction(
    private val fragment : ListeningFragment,
    private val showLimitVipDialog : MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        // Unix time in seconds. expirationAt adds 259200 seconds, which is 72 × 3600.
        val currentTimestamp = System.currentTimeMillis() / 1000
        fragment.lifecycleScope.launch {
            val result = fragment.vipActivationUseCase.activationLimitVipRight(
                isAccepted = true,
                expirationAt = currentTimestamp + 259200 // 72小時
            )
            // A failed result gives null, and then nothing happens. When the offer is accepted,
            // the purchase view model activates it with a callback that refetches the profile, and
            // the dialog flag is set once that call returns.
            result.getOrNull()?.let { right ->
                if (right.isAccepted){
                    // 啟動後重新取得使用者資料
                    fragment.purchaseViewModel.limitVipActivation { fragment.viewModel.fetchProfile() }
                    showLimitVipDialog.value = true
                }
            }
        }
    }
}
