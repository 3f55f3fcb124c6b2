package com.privovio.englishwidget.ui.cloze

import android.view.View
import android.widget.CheckBox
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.word.ClozeTestQuizModel
import com.privovio.englishwidget.view.dialog.ClozeReportDialogFragment
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.quiz.model.QuizButtonState
import com.privovio.englishwidget.ui.quiz.model.QuizFinishType
import com.privovio.englishwidget.ui.quiz.model.QuizState
import com.privovio.englishwidget.ui.settle
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The cloze questions of a unit come from the stand-in; answering all right ends with AllCorrect, and the
 * result upload is refused for a unit not learned yet and kept once the unit is learned.
 */
@RunWith(RobolectricTestRunner::class)
class ClozeViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun allRightClozeRunIsSavedOnlyForALearnedUnit() {
        // Logs in a new member, so the unit progress starts empty and the member key pk is known
        // for the final check.
        val pk = standIn.server.loginNewMember()
        val collectionUseCase = getKoin().get<CollectionUseCase>()
        // Uses the first unit in the first component of the member's map collection result.
        val level = runBlocking { collectionUseCase.getUserMapCollectionList()!!.first.first().id }
        val viewModel = getKoin().get<ClozeViewModel>()
        var failure: Throwable? = null
        viewModel.fetchClozeQuiz(level, 1) { failure = it }
        // Questions arrive on other threads, and a question with text shows that the quiz has
        // loaded.
        waitUntil { viewModel.quizUiState.value.question?.question != null }
        val count = viewModel.allClozeTestQuiz.value!!.questions.size
        assertTrue(count > 0)
        // Each round answers only while the button accepts an answer, always choosing the option
        // marked isAnswer. It then lets animations and requests run for 300 ms. The loop ends once
        // results exist.
        while (viewModel.allClozeTestResult.value.isEmpty()) {
            val state = viewModel.quizUiState.value
            if (state.buttonState == QuizButtonState.CanAnswer) viewModel.checkAnswer(state.question!!.answer.first { it.isAnswer })
            settle(300)
        }
        assertEquals(QuizFinishType.AllCorrect, viewModel.quizUiState.value.finishType)
        // Every result must be correct, and their number must match the question count read before
        // answering.
        assertEquals(count, viewModel.allClozeTestResult.value.count { it.isAnswerCorrect })

        // This first upload happens before the unit's progress is saved, so the server refuses it
        // and the callback receives a failure.
        viewModel.uploadClozeTestResult(level, 1) { failure = it }
        settle()
        assertNotNull(failure) // stage 1 is open but not learned yet
        failure = null
        // Saves progress for item 1 of this level to the server, after which the same upload is
        // accepted.
        runBlocking { collectionUseCase.saveToastProgressToServer(levelId = level, itemId = 1, versionType = CollectionVersionType.MapCollection) }
        viewModel.uploadClozeTestResult(level, 1) { failure = it }
        settle()
        assertNull(failure)
        // The server records the pair of level and item in the member's clozeDone set.
        assertTrue(synchronized(standIn.server.store) { (level to 1) in standIn.server.store.member(pk).map.clozeDone })
    }

    /** A cloze report sends the question with the checked reasons' labels to the webhook. */
    @Test
    fun reportSendsTheQuestionAndTheCheckedReasons() {
        // The dialog needs only a fragment manager, so a bare FragmentActivity hosts it without
        // any login.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val quiz = ClozeTestQuizModel.ClozeTestQuiz(id = 7, text = "The ___ is ready.", translation = "t", options = emptyList(), correctOption = "agenda")
        val dialog = ClozeReportDialogFragment.newInstance(1, quiz)
        dialog.show(host.supportFragmentManager, "report")
        settle(200)
        // Checkboxes 1 and 4 are checked. Their labels, joined by a comma and a space, must come
        // back as the report's error field.
        dialog.requireView().findViewById<CheckBox>(R.id.checkBox1).isChecked = true
        dialog.requireView().findViewById<CheckBox>(R.id.checkBox4).isChecked = true
        // With reasons checked, the button must read report_correction_go.
        assertEquals(host.getString(R.string.report_correction_go), dialog.requireView().findViewById<android.widget.TextView>(R.id.report_button).text.toString())
        dialog.requireView().findViewById<View>(R.id.report_button).performClick()
        // The report is posted from another thread, so the test waits until the server's webhook
        // list has an entry.
        waitUntil { standIn.server.store.webhookPosts.isNotEmpty() }
        val report = JsonParser.parseString(standIn.server.store.webhookPosts.single()).asJsonObject
        assertEquals(quiz.text, report["question"].asString)
        assertEquals("Question sentence, Correct answer", report["error"].asString)
    }
}

/** Quiz papers that fail to load (a level the stand-in does not have) leave no question and the quiz in its error state. */
@RunWith(RobolectricTestRunner::class)
class ClozeLoadFailureTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun failedLoadPublishesNoQuestion() {
        val viewModel = getKoin().get<ClozeViewModel>()
        var failure: Throwable? = null
        // No member is logged in, and level 0 makes the fetch fail through the callback.
        viewModel.fetchClozeQuiz(0, 1) { failure = it }
        waitUntil { failure != null }
        // A short settle after the callback lets the state update reach quizUiState before it is
        // read.
        settle(300)
        assertNull(viewModel.quizUiState.value.question)
        assertEquals(QuizState.Error, viewModel.quizUiState.value.quizState)
    }
}

/** After a cloze run, a touch on the result screen's second question tab turns its pager, without a crash, to the second question. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ClozeResultActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun tappingTheSecondTabShowsTheSecondQuestion() {
        // The same all-right run as in ClozeViewModelTest produces the result list that the result
        // screen is started with.
        standIn.server.loginNewMember()
        val unit = runBlocking { getKoin().get<CollectionUseCase>().getUserMapCollectionList()!!.first.first() }
        val viewModel = getKoin().get<ClozeViewModel>()
        viewModel.fetchClozeQuiz(unit.id, 1) { }
        waitUntil { viewModel.quizUiState.value.question?.question != null }
        while (viewModel.allClozeTestResult.value.isEmpty()) {
            val state = viewModel.quizUiState.value
            if (state.buttonState == QuizButtonState.CanAnswer) viewModel.checkAnswer(state.question!!.answer.first { it.isAnswer })
            settle(300)
        }
        Screens.pauseFrames()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // ClozeResultActivity.start needs a launcher, so one is registered on the host and its
        // result is ignored.
        val retry = host.activityResultRegistry.register("retry", ActivityResultContracts.StartActivityForResult()) { }
        ClozeResultActivity.start(host, unit.id, 1, unit, viewModel.allClozeTestResult.value, UserGrade.default, retry)
        // start only records the intended activity on the host's shadow, so the result activity is
        // built from that recorded intent.
        val result = Robolectric.buildActivity(ClozeResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The page title of question 2 is the result_wrong_question_list format filled with 2.
        val second = String.format(result.getString(R.string.result_wrong_question_list), 2)
        assertTrue(Screens.settle(10_000) { "2" in Screens.texts(result) }) // the detail view, after the scoring animation
        Screens.settle(1000) // its tab row comes to rest
        // The second page's title is absent before the tap, so its appearance afterwards comes
        // from the tap.
        assertFalse(second in Screens.texts(result))
        // Watching for crashes begins just before the tap, and crash() must return null
        // afterwards.
        val crash = Screens.watchCrashes()
        Screens.tap(result, "2")
        val shown = Screens.settle { second in Screens.texts(result) }
        assertNull(crash())
        assertTrue("the second question's page shows", shown)
    }
}
