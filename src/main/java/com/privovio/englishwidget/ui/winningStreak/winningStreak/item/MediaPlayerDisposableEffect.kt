/*
 * A Compose disposal hook that releases the MediaPlayer held in a state when the effect leaves
 * composition.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class MediaPlayerDisposableEffect(
    private val mediaPlayerState: MutableState<MediaPlayer>
) : DisposableEffectResult {
    override fun dispose() {
        // The state is read when dispose runs, so the player held at that moment is the one
        // released.
        mediaPlayerState.value.release()
    }
}
