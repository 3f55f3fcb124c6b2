/*
 * Sets up a question's audio in the activity's media player, only when the question id is
 * non-empty and the state is PLAY. Its prepare callback either stops at once or launches the
 * activity timer that moves the slider and time label. Its completion callback cancels the timer,
 * returns to STOP and resets the slider to 0, the label to "0:00" and playState to false.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope

import com.privovio.englishwidget.model.test.ListeningTestResultDetail

import kotlinx.coroutines.launch

internal fun questionResultPlayback(testResult: ListeningTestResultDetail.ListeningTestResult,
                                    audioInPlayState: State<ListeningViewModel.AudioInPlayState>,
                                    activity: ListeningResultActivity,
                                    playState: MutableState<Boolean>,
                                    sliderPosition: MutableFloatState,
                                    currentPositionString: MutableState<String>) {
    if (testResult.question.id.isNotEmpty()) {
        if (audioInPlayState.value == ListeningViewModel.AudioInPlayState.PLAY) {
            activity.initMediaPlayerSource(
                url = testResult.question.audio.url,
                onPrepareAction = {
                    if (testResult.question.audio.duration == 0L) {
                        // With a zero duration no timer is started; the state goes straight back
                        // to STOP and playState to false.
                        activity.cancelTimer()
                        activity.viewModel.setAudioInPlayStatus(ListeningViewModel.AudioInPlayState.STOP)
                        playState.value = false
                    } else {
                        activity.lifecycleScope.launch {
                            // Both timer values are divided by 100 with whole-number division: a
                            // 30000 duration passes 300, and a tick of 4500 ms sets the slider to
                            // 45.0 and the label from 4 seconds.
                            activity.startTimer(duration = testResult.question.audio.duration / 100, action = { playDurationInMilliseconds ->
                                sliderPosition.floatValue =
                                    (playDurationInMilliseconds/100).toFloat()
                                val currentPositionInSecond = playDurationInMilliseconds/1000L
                                if (currentPositionInSecond > 0) {
                                    // Below 1000 ms the second count is 0, so the label keeps its
                                    // previous text.
                                    currentPositionString.value = activity.convertAudioDurationToString(currentPositionInSecond)
                                }
                            })
                        }
                        playState.value = true
                    }
                },
                onCompleteAction = {
                    activity.cancelTimer()
                    activity.viewModel.setAudioInPlayStatus(ListeningViewModel.AudioInPlayState.STOP)
                    sliderPosition.floatValue = 0f
                    currentPositionString.value = "0:00"
                    playState.value = false
                }
            )
        }
    }
}
