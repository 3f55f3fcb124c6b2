/*
 * Plays the app's sounds: short effects through platform MediaPlayer instances and looping music
 * through Media3 ExoPlayer instances. Built-in sounds are loaded when the manager is constructed,
 * while event music is loaded from a URL only when initEventBackgroundMusic is called. Each play
 * method first reads the environment setting from the use case and only plays if the matching
 * switch is on: backgroundSound for music and buttonSound for effects. Every public method
 * swallows exceptions, so a failure leaves the sound silent and never reaches the caller.
 */
package com.privovio.englishwidget.manager

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.privovio.englishwidget.R
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.runBlocking

class SoundEffectManager(
    val context: Context,
    val useCase: UserUseCase,
) {
    /**活動音樂**/
    private var eventBackgroundMediaPlayer: ExoPlayer? = null

    /**全中音效**/
    private var fullScoreMediaPlayer: MediaPlayer? = MediaPlayer.create(context, R.raw.full_score)

    /**完成音效**/
    private var completeMediaPlayer: MediaPlayer? = MediaPlayer.create(context, R.raw.complete)

    /**正確音效**/
    private var correctMediaPlayer: MediaPlayer? = MediaPlayer.create(context, R.raw.correct)

    /**錯誤音效**/
    private var wrongMediaPlayer: MediaPlayer? = MediaPlayer.create(context, R.raw.wrong)

    /**戰鬥背景音樂**/
    private var fightBackgroundMediaPlayer: ExoPlayer? = ExoPlayer.Builder(context).build().apply {
        // The fight and regular background players load the same raw resource but are separate
        // players, so each keeps its own position and play state.
        setMediaItem(MediaItem.fromUri(convertResourceToUri(R.raw.background)))
        prepare()
    }

    /**背景音樂**/
    private var backgroundMediaPlayer: ExoPlayer? = ExoPlayer.Builder(context).build().apply {
        setMediaItem(MediaItem.fromUri(convertResourceToUri(R.raw.background)))
        prepare()
    }

    /**
     * Must be called before playEventBackground, because that player stays null until this runs.
     * Playback errors are reported asynchronously through onError, not thrown from this call.
     */
    fun initEventBackgroundMusic(
        url: String,
        onError: (PlaybackException) -> Unit = {}
    ) {
        // Releasing the previous player first means only one event player holds decoder and
        // network resources at a time.
        eventBackgroundMediaPlayer?.release()
        eventBackgroundMediaPlayer = ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    onError(error)
                }
            })
        }
        eventBackgroundMediaPlayer?.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        eventBackgroundMediaPlayer?.prepare()
    }

    /**
     * Builds an android.resource URI whose path is the resource id in decimal, with no package
     * authority.
     */
    private fun convertResourceToUri(resId: Int): Uri {
        return Uri.Builder()
            .scheme("android.resource")
            .path(resId.toString())
            .build()
    }

    fun playFightBackground() {
        try {
            // runBlocking suspends the calling thread until getEnvSetting returns, so calling this
            // from the main thread blocks the UI for that time.
            runBlocking {
                val envSetting = useCase.getEnvSetting()
                if (envSetting.backgroundSound) {
                    fightBackgroundMediaPlayer?.repeatMode = Player.REPEAT_MODE_ALL
                    fightBackgroundMediaPlayer?.play()
                }
            }
        } catch (ex: Exception) {
        }
    }

    fun playBackground() {
        try {
            runBlocking {
                val envSetting = useCase.getEnvSetting()
                if (envSetting.backgroundSound) {
                    backgroundMediaPlayer?.repeatMode = Player.REPEAT_MODE_ALL
                    backgroundMediaPlayer?.play()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * The repeat flag only turns looping on. With repeat=false, the player keeps whatever repeat
     * mode it already has, so it still loops after an earlier call with true.
     */
    fun playEventBackground(repeat: Boolean = true) {
        try {
            runBlocking {
                val envSetting = useCase.getEnvSetting()
                if (envSetting.backgroundSound) {
                    if (repeat) {
                        eventBackgroundMediaPlayer?.repeatMode = Player.REPEAT_MODE_ALL
                    }
                    eventBackgroundMediaPlayer?.play()
                }
            }
        } catch (ex: Exception) {
        }
    }

    fun playFullScore() {
        try {
            runBlocking {
                val envSetting = useCase.getEnvSetting()
                if (envSetting.buttonSound) {
                    // start resumes from the paused position. A sound that has finished restarts
                    // from the beginning.
                    fullScoreMediaPlayer?.start()
                }
            }
        } catch (ex: Exception) {
        }
    }

    fun playComplete() {
        try {
            runBlocking {
                val envSetting = useCase.getEnvSetting()
                if (envSetting.buttonSound) {
                    completeMediaPlayer?.start()
                }
            }
        } catch (ex: Exception) {
        }
    }

    fun playCorrect() {
        try {
            runBlocking {
                val envSetting = useCase.getEnvSetting()
                if (envSetting.buttonSound) {
                    correctMediaPlayer?.start()
                }
            }
        } catch (ex: Exception) {
        }
    }

    fun playWrong() {
        try {
            runBlocking {
                val envSetting = useCase.getEnvSetting()
                if (envSetting.buttonSound) {
                    wrongMediaPlayer?.start()
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * The event player is left out here and must be paused with pauseEventBackground.
     */
    fun pauseAll() {
        try {
            if (correctMediaPlayer?.isPlaying == true) correctMediaPlayer?.pause()
            if (wrongMediaPlayer?.isPlaying == true) wrongMediaPlayer?.pause()
            if (fullScoreMediaPlayer?.isPlaying == true) fullScoreMediaPlayer?.pause()
            if (completeMediaPlayer?.isPlaying == true) completeMediaPlayer?.pause()
            if (backgroundMediaPlayer?.isPlaying == true) backgroundMediaPlayer?.pause()
            if (fightBackgroundMediaPlayer?.isPlaying == true) fightBackgroundMediaPlayer?.pause()
        } catch (ex: Exception) {

        }
    }

    fun pauseEventBackground() {
        try {
            if (eventBackgroundMediaPlayer?.isPlaying == true) eventBackgroundMediaPlayer?.pause()
        } catch (e: Exception) {

        }
    }

    /**
     * Releases every player, including the event player. The fields keep their references, so
     * calls made afterwards act on released players and fall into the catch blocks.
     */
    fun release() {
        try {
            correctMediaPlayer?.release()
            wrongMediaPlayer?.release()
            fullScoreMediaPlayer?.release()
            completeMediaPlayer?.release()
            backgroundMediaPlayer?.release()
            fightBackgroundMediaPlayer?.release()
            eventBackgroundMediaPlayer?.release()
        } catch (e: Exception) {

        }
    }
}
