/*
 * Handles a play-button tap by logging a play event each time, then either leaving STOP by asking
 * the view model for PLAY, or flipping playState and starting or pausing the media player to
 * match.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ListeningEvent

internal class ListenPlayToggleAction(private val activity: ListeningResultActivity,
                                      private val audioInPlayState: State<ListeningViewModel.AudioInPlayState>,
                                      private val playState: MutableState<Boolean>): () ->Unit {
    override fun invoke() {
        activity.appUserLogger.logAndTriggerPurchaseEvent(ListeningEvent.ListenTestAnalyzePlayEvent())
        // From STOP only the view model state changes; the media player itself is not started
        // here.
        if (audioInPlayState.value == ListeningViewModel.AudioInPlayState.STOP) {
            activity.viewModel.setAudioInPlayStatus(ListeningViewModel.AudioInPlayState.PLAY)
        } else {
            playState.value = !playState.value
            if (playState.value) {
                activity.mediaPlayer.start()
            } else {
                activity.mediaPlayer.pause()
            }
        }
    }
}
