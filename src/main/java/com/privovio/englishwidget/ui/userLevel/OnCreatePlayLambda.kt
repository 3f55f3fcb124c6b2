/*
 * Handles play taps: true rewinds and restarts the activity's media player, false speaks the
 * current question word's translations through tts, skipped when tts is null.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.runtime.State

class OnCreatePlayLambda(
    val activity: UserLevelTestActivity,
    val userLevelState: State<UserLevelState>
): Function1<Boolean, Unit> {

    override fun invoke(tts: Boolean) {
        if (tts) {
            activity.mediaPlayer.seekTo(0)
            activity.mediaPlayer.start()
        } else {
            activity.tts?.play(userLevelState.value.questionModel.questionWord.translations)
        }
    }
}
