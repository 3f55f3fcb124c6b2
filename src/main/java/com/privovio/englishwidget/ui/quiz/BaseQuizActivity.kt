/*
 * Base activity for quiz screens that ties an injected sound manager to the activity lifecycle.
 * Sounds pause in onPause, the background track restarts in onResume and the manager is released
 * in onDestroy. Subclasses call the play helpers and scaleAnimate from their own quiz flow.
 */
package com.privovio.englishwidget.ui.quiz

import android.view.View
import android.view.animation.ScaleAnimation
import com.privovio.englishwidget.BaseEnglishActivity
import com.privovio.englishwidget.manager.SoundEffectManager
import com.privovio.englishwidget.tracking.AppUserLogger
import com.socks.library.KLog
import org.koin.android.ext.android.inject

open class BaseQuizActivity : BaseEnglishActivity() {
    private val TAG = "BaseQuizActivity"
    /**
     * Koin's inject() is lazy, so the manager is resolved on first access.
     */
    val soundEffectManager: SoundEffectManager by inject()
    val appUserLogger: AppUserLogger by inject()

    override fun onPause() {
        super.onPause()
        soundEffectManager.pauseAll()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Failures here are only logged, so a sound problem does not stop the screen from
            // resuming.
            soundEffectManager.playBackground()
        } catch (ex: Exception) {
            KLog.e(TAG, ex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        soundEffectManager.release()
    }

    /**
     * Unlike playCorrectMedia, this helper and the two score helpers do not catch exceptions.
     */
    fun playWrongMedia() {
        KLog.i(TAG, "playWrongMedia")
        soundEffectManager.playWrong()
    }

    fun playFullScore() {
        KLog.i(TAG, "playFullScore")
        soundEffectManager.playFullScore()
    }

    fun playCompleteScore() {
        KLog.i(TAG, "playCompleteScore")
        soundEffectManager.playComplete()
    }

    fun playCorrectMedia() {
        KLog.i(TAG, "playCorrectMedia")
        try {
            soundEffectManager.playCorrect()
        } catch (e: Exception) {
            KLog.e(TAG, e)
        }
    }

    fun scaleAnimate(view: View) {
        // Scales from 100% to 105% on both axes around the view's centre.
        val scaleAnimation = ScaleAnimation(
            1.0f,
            1.05f,
            1.0f,
            1.05f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.repeatCount = ScaleAnimation.INFINITE
        scaleAnimation.duration = 800
        // With INFINITE repeats this pulses, growing for 800 ms and shrinking for 800 ms, until
        // the view's animation is cleared.
        scaleAnimation.repeatMode = ScaleAnimation.REVERSE
        view.startAnimation(scaleAnimation)
    }
}
