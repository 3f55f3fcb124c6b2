/*
 * Starts the media player only when the view model reports PLAY, setting the shared playState flag
 * to true just before; in any other state the call does nothing.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class AutoStartPlayback(private val audioInPlayState: State<ListeningViewModel.AudioInPlayState>,
                                 private val playState: MutableState<Boolean>,
                                 private val activity: ListeningResultActivity): () -> Unit {
    override fun invoke() {
        if (audioInPlayState.value == ListeningViewModel.AudioInPlayState.PLAY) {
            playState.value = true
            activity.mediaPlayer.start()
        }
    }
}
