package com.privovio.englishwidget.ui.listening

import android.app.Activity
import android.media.MediaPlayer
import android.media.PlaybackParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * J24: from the listening tab a guest is sent to log in; a member picks the Fast speed by a touch, takes a paper (one
 * answer wrong), submits it on the last question, sees the server's grading and, back on the tab, today's new statistics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ListeningTest.PlayerWithParams::class])
class ListeningTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun memberTakesAPaperFromTheTabAndAGuestIsSentToLogIn() {
        Screens.pauseFrames()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_000, 0) } // each question's audio
        Learner.freshComposeKoin()
        Learner.logOut()
        val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController.get()
        val tab = ListeningFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val start = host.getString(R.string.start_answer)
        tap(host, start)
        Learner.until { tab.childFragmentManager.findFragmentByTag("LoginDialogFragment") != null }
        assertNull(shadowOf(host).nextStartedActivity)
        (tab.childFragmentManager.findFragmentByTag("LoginDialogFragment") as DialogFragment).dismissNow()

        Learner.logIn(standIn.server)
        Screens.tap(host, "Fast")
        tap(host, start)
        assertEquals(2, shadowOf(host).peekNextStartedActivity().getIntExtra("MEDIA_SPEED", 1))
        val testController = Robolectric.buildActivity(ListeningTestActivity::class.java, shadowOf(host).nextStartedActivity)
        // Android's idle MediaPlayer answers getDuration with 0; Robolectric's throws until it has a source.
        shadowOf(testController.get().mediaPlayer).doSetDataSource(DataSource.toDataSource("idle"))
        val test = testController.setup().get()
        hostController.pause()
        Learner.until { test.viewModel.allListeningTestQuiz.value != null }
        val quiz = test.viewModel.allListeningTestQuiz.value!!
        val paper = standIn.server.store.content.listening.first { it.id == quiz.id }
        quiz.questions.forEachIndexed { i, question ->
            val right = paper.questions.first { it.id == question.id }.answer - 1
            tap(test, question.options[if (i == 0) (right + 1) % question.options.size else right].text)
            tap(test, test.getString(if (i == quiz.questions.lastIndex) R.string.finish_test else R.string.go_next))
        }

        Learner.until { test.isFinishing }
        val result = Robolectric.buildActivity(ListeningResultActivity::class.java, shadowOf(test).nextStartedActivity).setup().get()
        val percent = (quiz.questions.size - 1) * 100 / quiz.questions.size
        Learner.until { Screens.texts(result).any { it.contains(" $percent% ") } }
        assertEquals(quiz.questions.size - 1, result.viewModel.allListeningTestResult.value!!.correctQuestions.size)
        tap(result, result.getString(R.string.check_result_detail))
        tap(result, result.getString(R.string.end_quiz))
        Learner.until { result.isFinishing }

        hostController.resume()
        val count = "1${host.getString(R.string.times)}"
        Learner.until { count in Screens.texts(host) }
        assertTrue("+${(quiz.questions.size - 1) * 2}${host.getString(R.string.score)}" in Screens.texts(host))
    }

    /** Waits a moment as a user does (the screen redraws), then for the clickable text, and taps it. */
    private fun tap(activity: Activity, text: String) {
        Learner.idle()
        Learner.until { Screens.click(activity, text) }
    }

    /** Android's MediaPlayer always hands out its playback params; Robolectric's native stand-in returns null. */
    @Implements(MediaPlayer::class)
    class PlayerWithParams : ShadowMediaPlayer() {
        @Implementation
        protected fun getPlaybackParams() = PlaybackParams()
    }
}
