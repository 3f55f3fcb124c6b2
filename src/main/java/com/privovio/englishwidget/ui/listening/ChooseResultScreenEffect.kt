/*
 * Starts question audio when the quiz has an audio URL and the shared state is PLAY. It picks a
 * start position from the slider and hands the activity's media player the URL, speed and position
 * with three callbacks. On start, a timer drives the slider and the position text. On pause or
 * finish, the timer is cancelled, the state becomes STOP and playState false. The slider, its
 * maximum, playState and the position string are Compose states shared with the slider and start
 * actions.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope

import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.ui.listening.ListeningViewModel.AudioInPlayState

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChooseResultScreenEffect(
    private val question: ListeningTestQuizModel.ListeningQuiz,
    private val audioInPlayState: State<AudioInPlayState>,
    private val sliderPosition: MutableFloatState,
    private val maxSliderRangeValue: MutableFloatState,
    private val activity: ListeningTestActivity,
    private val speed: Int,
    private val playState: MutableState<Boolean>,
    private val currentPositionString: MutableState<String>
) {
    operator fun invoke() {
        if(question.audio.url.isNotEmpty()
            && audioInPlayState.value == AudioInPlayState.PLAY) {
            // Start over from the beginning when the slider has reached the end
            val sliderPositionInt = if(sliderPosition.floatValue + 1 >= maxSliderRangeValue.floatValue){
                // For example, a slider at 99.5 with a maximum of 100 gives 100.5 >= 100, so
                // playback starts at 0; a slider at 42.7 starts at 42.
                0
            } else {
                sliderPosition.floatValue.toInt()
            }
            // The slider value is scaled by 100, so 42 becomes 4200; the timer callback divides by
            // 100 to map the position back onto the slider.
            activity.initMediaPlayerSource(
                url = question.audio.url,
                speed = speed,
                sliderPosition = sliderPositionInt * 100,
                startEvent = {
                    if (question.audio.duration == 0L) {
                        // A zero duration is treated as a load failure: the timer and playback
                        // stop and the network error dialog is shown.
                        activity.cancelTimer()
                        activity.viewModel.setAudioInPlayStatus(AudioInPlayState.STOP)
                        playState.value = false
                        activity.viewModel.showNetworkErrorDialog(true)
                    } else {
                        activity.lifecycleScope.launch {
                            activity.startTimer(question.audio.duration / 100, {
                                sliderPosition.floatValue = (it / 100).toFloat()
                                val positionInSecond = it / 1000L
                                if (positionInSecond > 0) {
                                    currentPositionString.value = activity.convertAudioDurationToString(positionInSecond)
                                }
                            })
                        }
                        playState.value = true
                    }
                },
                pauseEvent = {
                    activity.cancelTimer()
                    activity.viewModel.setAudioInPlayStatus(AudioInPlayState.STOP)
                    playState.value = false
                },
                finishEvent = {
                    activity.cancelTimer()
                    activity.viewModel.setAudioInPlayStatus(AudioInPlayState.STOP)
                    playState.value = false
                    activity.lifecycleScope.launch {
                        // STOP is set first and PLAY restored after 200 ms, so the state changes
                        // twice instead of staying PLAY.
                        delay(200)
                        activity.viewModel.setAudioInPlayStatus(AudioInPlayState.PLAY)
                    }
                }
            )
        }
    }
}
