/*
 * Resume handler that starts the activity's media player and marks the UI as playing, but only
 * while the view model's audio state is PLAY; otherwise it does nothing.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.privovio.englishwidget.ui.listening.ListeningViewModel.AudioInPlayState

class ChooseResultMediaStartAction(
    private val audioInPlayState: State<AudioInPlayState>,
    private val playState: MutableState<Boolean>,
    private val activity: ListeningTestActivity
) : () -> Unit {
    override fun invoke() {
        if (audioInPlayState.value == AudioInPlayState.PLAY) {
            playState.value = true
            activity.mediaPlayer.start()
        }
    }
}
