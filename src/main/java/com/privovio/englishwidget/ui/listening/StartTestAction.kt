/*
 * Starts a listening test from the chosen speed and level: it logs the choice, saves both indexes
 * through the fragment's user use case, and then either opens the test activity or shows the login
 * dialog.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.event.ListeningEvent

class StartTestAction(
    private val fragment: ListeningFragment,

    private val speedSelectedIndex: MutableIntState,

    private val levelSelectedIndex: MutableIntState,

    private val listeningConfig: State<Int>
) : () -> Unit {

    override fun invoke() {
        // All three values are read from state at click time, so the event matches what is saved
        // and sent below.
        fragment.appUserLogger.logAndTriggerPurchaseEvent(
            ListeningEvent.ListenStartTestEvent(
                speed = speedSelectedIndex.intValue,
                level = levelSelectedIndex.intValue,
                who = listeningConfig.value
            )
        )
        // Saved before the login check, so the choice is kept even when the user is sent to log in
        // instead.
        fragment.userUseCase.apply {
            setListeningTestPlayingSpeed(speedSelectedIndex.intValue)
            setListeningTestVocabularyLevel(levelSelectedIndex.intValue)
        }

        // Only a logged-in, non-guest user reaches the test; guests and logged-out users get the
        // login dialog with the same config value.
        if (XLoginHelper.isLogin() && !XLoginHelper.isGuest()) {
            val safeListeningConfig = listeningConfig.value
            val context = fragment.requireContext()
            val intent = ListeningTestActivity.newIntent(
                context,
                speedSelectedIndex.intValue,
                levelSelectedIndex.intValue,
                safeListeningConfig
            )
            fragment.startActivity(intent)
        } else {
            fragment.showLoginDialog(listeningConfig.value)
        }
    }
}
