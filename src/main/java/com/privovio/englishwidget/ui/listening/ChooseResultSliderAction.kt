/*
 * Slider change handler: while the state is PLAY it pauses the player, clears playState and seeks
 * to the new position; in every case it stores the value in the shared slider state.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.privovio.englishwidget.ui.listening.ListeningViewModel.AudioInPlayState

class ChooseResultSliderAction(
    private val audioInPlayState: State<AudioInPlayState>,
    private val playState: MutableState<Boolean>,
    private val activity: ListeningTestActivity,
    private val sliderPosition: MutableFloatState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        if (audioInPlayState.value == AudioInPlayState.PLAY) {
            playState.value = false
            activity.mediaPlayer.pause()
            // Scales by 100 to match the start effect, so a slider value of 37.0 seeks to 3700.
            activity.mediaPlayer.seekTo((value * 100).toInt())
        }
        sliderPosition.floatValue = value
    }
}
