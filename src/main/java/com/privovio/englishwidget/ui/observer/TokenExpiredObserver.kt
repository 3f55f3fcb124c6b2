/*
 * Collects the token-status flow from the use case while an activity is resumed, and shows a
 * no-auth alert when a false status arrives. A flag blocks a second alert until the first alert's
 * callback clears it.
 */
package com.privovio.englishwidget.ui.observer

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.extension.showNoAuthAlert
import com.privovio.englishwidget.usecase.accessToken.CheckCMoneyAccessTokenStatusUseCase
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 檢查token expired
 */
class TokenExpiredObserver(
    private val checkCMoneyAccessTokenStatusUseCase: CheckCMoneyAccessTokenStatusUseCase
) : DefaultLifecycleObserver {

    /**
     * Set when an alert opens and cleared only by that alert's callback.
     */
    private var isDialogShowing = false

    override fun onCreate(owner: LifecycleOwner) {
        // Owners that are not AppCompatActivity get no collection at all.
        if (owner is AppCompatActivity) {
            // Collection runs only while RESUMED and restarts on each resume; launchIn on
            // lifecycleScope ends it when the activity is destroyed.
            checkCMoneyAccessTokenStatusUseCase().flowWithLifecycle(
                lifecycle = owner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).onEach {
                // Repeated false values while an alert is open are dropped rather than stacking
                // dialogs.
                if (!it && !isDialogShowing) {
                    isDialogShowing = true
                    owner.showNoAuthAlert {
                        isDialogShowing = false
                    }
                }
            }.launchIn(owner.lifecycleScope)
        }
    }
}
