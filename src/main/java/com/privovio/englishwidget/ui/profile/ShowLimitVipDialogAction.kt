/*
 * Grants a time-limited VIP right from the activity: it asks the activation use case to accept it,
 * then refreshes purchase and profile data and shows the dialog.
 */
package com.privovio.englishwidget.ui.profile

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.days

private class ShowLimitVipDialogAction(
  private val activity: ProfileActivity,
  private val showLimitVipDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    // Expiry is in Unix seconds; three days is 259200 s, so a click at 1000 s sets 260200.
    val end = System.currentTimeMillis() / 1000 + 3L.days.inWholeSeconds
    activity.lifecycleScope.launch {
      activity.vipActivationUseCase.activationLimitVipRight(
        isAccepted = true,
        expirationAt = end
      ).getOrNull()?.let { result ->
        if (result.isAccepted) {
          activity.purchaseViewModel.also {
            it.limitVipActivation {
              activity.viewModel.fetchProfileData()
            }
          }
          showLimitVipDialog.value = true
        }
      }
    }
  }
}
