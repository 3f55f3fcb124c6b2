package com.privovio.englishwidget.ui.listening

import android.app.Activity
import android.media.MediaPlayer
import android.media.PlaybackParams
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A plain host showing the listening tab. */
private fun openTab(): Pair<ActivityController<FragmentActivity>, ListeningFragment> {
    Screens.pauseFrames()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3_000, 0) } // each question's audio
    Learner.freshComposeKoin()
    val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val tab = ListeningFragment()
    hostController.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    return hostController to tab
}

/** The test screen that the tab's start button asked for. */
private fun openPaper(host: Activity): ListeningTestActivity {
    val testController = Robolectric.buildActivity(ListeningTestActivity::class.java, shadowOf(host).nextStartedActivity)
    // Android's idle MediaPlayer answers getDuration with 0; Robolectric's throws until it has a source.
    shadowOf(testController.get().mediaPlayer).doSetDataSource(DataSource.toDataSource("idle"))
    return testController.setup().get()
}

/** The shown text that holds [part], with its laid-out lines. */
private fun textAt(activity: Activity, part: String): Pair<SemanticsNode, TextLayoutResult> {
    val node = Screens.nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text } }
    return node to mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
}

/**
 * From the listening tab a guest is sent to log in; a member picks the Fast speed by a touch, takes a paper (one
 * answer wrong), submits it on the last question, sees the server's grading and, back on the tab, today's new statistics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ListeningTest.PlayerWithParams::class])
class ListeningTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun memberTakesAPaperFromTheTabAndAGuestIsSentToLogIn() {
        Learner.logOut()
        val (hostController, tab) = openTab()
        val host = hostController.get()
        val start = host.getString(R.string.start_answer)
        tap(host, start)
        Learner.until { tab.childFragmentManager.findFragmentByTag("LoginDialogFragment") != null }
        assertNull(shadowOf(host).nextStartedActivity)
        (tab.childFragmentManager.findFragmentByTag("LoginDialogFragment") as DialogFragment).dismissNow()

        Learner.logIn(standIn.server)
        Screens.tap(host, "Fast")
        tap(host, start)
        assertEquals(2, shadowOf(host).peekNextStartedActivity().getIntExtra("MEDIA_SPEED", 1))
        val test = openPaper(host)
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

/**
 * A member on a 360x640 screen: the tab's count header reads on one line and its rule line ends left of the picture;
 * Start, tapped, opens the test, whose one-line title counts the questions whole, 1/N and after "Go next" 2/N.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [ListeningTest.PlayerWithParams::class])
class ListeningTitlesTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun headerAndRuleReadWholeAndTheTitleCountsTheQuestions() {
        val (hostController, _) = openTab()
        val host = hostController.get()
        Learner.logIn(standIn.server)
        val rule = host.getString(R.string.listening_question_rule)
        Learner.until { Screens.texts(host).any { rule in it } }
        assertEquals(1, textAt(host, " " + host.getString(R.string.listen_qs_right)).second.lineCount)
        val (ruleNode, ruleLines) = textAt(host, rule)
        val picture = Screens.nodes(host).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription) != null && it.boundsInWindow.overlaps(ruleNode.boundsInWindow)
        }
        assertTrue((0 until ruleLines.lineCount).all { ruleNode.boundsInWindow.left + ruleLines.getLineRight(it) <= picture.boundsInWindow.left })

        Screens.tap(host, host.getString(R.string.start_answer))
        val test = openPaper(host)
        hostController.pause()
        Learner.until { test.viewModel.allListeningTestQuiz.value != null }
        val quiz = test.viewModel.allListeningTestQuiz.value!!
        fun titleCounts(n: Int) {
            val title = "${test.getString(R.string.answer_question)} $n/${quiz.questions.size}"
            Learner.until { title in Screens.texts(test) }
            assertFalse(textAt(test, title).second.isLineEllipsized(0))
        }
        titleCounts(1)
        Screens.tap(test, quiz.questions[0].options[0].text)
        val next = test.getString(R.string.go_next)
        Learner.until { next in Screens.texts(test) }
        Screens.tap(test, next)
        titleCounts(2)
    }
}
