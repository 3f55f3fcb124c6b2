package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** A new member's skip-level test as the map's jump button opens it (levels 1 to 2, Orange), with the member's key. */
private fun StandInRule.openSkipLevelTest(): Pair<Int, JumpLevelTestActivity> {
    Screens.pauseFrames()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
    val pk = server.loginNewMember()
    runBlocking { getKoin().get<CollectionUseCase>().hasToastProgress() } // the member's map starts at level 1
    val app = RuntimeEnvironment.getApplication()
    return pk to Robolectric.buildActivity(JumpLevelTestActivity::class.java,
        JumpLevelTestActivity.newIntent(app, startLevel = 1, endLevel = 2, Certificate.Orange, targetScore = 10)).setup().get()
}

/** The progress of each level of the member's map, as the stand-in keeps it. */
private fun StandInRule.mapProgress(pk: Int) = synchronized(server.store) { server.store.member(pk).map.levels.values.map { it.progress } }

/**
 * The skip-level test as the map's jump button opens it (levels 1 to 2), every question answered right by
 * tapping, spelling letter by letter: it passes with 100% and the map skips to level 2 on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class JumpLevelTestActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun everyAnswerRightPassesAndSkipsTheLevels() {
        val (pk, test) = standIn.openSkipLevelTest()
        val viewModel = test.viewModel
        val answered = mutableSetOf<Int>()
        var spelled = 0
        Learner.until(120) {
            val q = viewModel.jumpLevelState.value.questionModel
            val letters = q.questionWord.text.drop(1).filter { it != ' ' }
            when {
                q.position < 0 || q.position in answered || viewModel.getIsRun() -> Unit
                q.examType != QuizResultModel.QuizKind.Spelling ->
                    if (Screens.click(test, q.answer.first { it.isAnswer }.description)) answered += q.position
                q.charList.count { it.isSelected } < letters.length ->
                    Screens.click(test, letters[q.charList.count { it.isSelected }].toString())
                Screens.click(test, test.getString(R.string.confirm_button)) -> { answered += q.position; spelled++ }
            }
            shadowOf(test).peekNextStartedActivity() != null
        }
        assertTrue(spelled > 0)
        assertTrue(viewModel.getLevelTestResult().all { it.isCorrectAnswer })

        val resultIntent = shadowOf(test).nextStartedActivity
        val result = Robolectric.buildActivity(JumpLevelResultActivity::class.java, resultIntent).setup().get()
        Learner.until { result.getString(R.string.jump_test_success) in Screens.texts(result) }
        Learner.until { standIn.mapProgress(pk) == listOf(2, 1, 0) }
    }
}

/**
 * Every question answered wrong by touches: the result shows a fail with 0, "Try next time" closes it and the
 * map stays as it was. Its own class, so its own JVM: Compose updates reliably only in a JVM's first test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class JumpLevelTestActivityAllWrongTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun everyAnswerWrongFailsAndTryNextTimeClosesTheResult() {
        val (pk, test) = standIn.openSkipLevelTest()
        val before = standIn.mapProgress(pk)
        val viewModel = test.viewModel
        val answered = mutableSetOf<Int>()
        val movedOn = mutableSetOf<Int>()
        fun tapShown(text: String, index: Int? = null) = (text in Screens.texts(test)).also { if (it) Screens.tap(test, text, index) }
        Learner.until(180) {
            val q = viewModel.jumpLevelState.value.questionModel
            val letters = q.questionWord.text.drop(1).filter { it != ' ' }
            when {
                q.position < 0 || q.position in movedOn || viewModel.getIsRun() -> Unit
                "${q.position + 1}/${q.size}" !in Screens.texts(test) -> Unit // till the screen shows this question
                q.examType != QuizResultModel.QuizKind.Spelling && q.position !in answered ->
                    if (tapShown(q.answer.first { !it.isAnswer }.description)) answered += q.position
                q.examType != QuizResultModel.QuizKind.Spelling -> // then the right one, shown now, goes on
                    if (q.answer.any { it.answerState == LevelTestQuizModel.AnswerState.CORRECT } && tapShown(q.answer.first { it.isAnswer }.description)) movedOn += q.position
                q.charList.count { it.isSelected } < letters.length -> { // spelled rotated by one letter: wrong
                    val wrong = (1 until letters.length).map { letters.drop(it) + letters.take(it) }.first { it != letters }
                    val c = wrong[q.charList.count { it.isSelected }].toString()
                    tapShown(c, q.charList.filter { it.character == c }.indexOfFirst { !it.isSelected })
                }
                // a wrong spelling goes on by itself
                tapShown(test.getString(R.string.confirm_button)) && viewModel.isShowAnswerTip.value == true -> movedOn += q.position
            }
            shadowOf(test).peekNextStartedActivity() != null
        }
        assertTrue(viewModel.getLevelTestResult().size == 20 && viewModel.getLevelTestResult().none { it.isCorrectAnswer })

        val result = Robolectric.buildActivity(JumpLevelResultActivity::class.java, shadowOf(test).nextStartedActivity).setup().get()
        Learner.until { result.getString(R.string.jump_test_fail) in Screens.texts(result) }
        Screens.tap(result, result.getString(R.string.try_next_time))
        assertTrue(result.isFinishing)
        assertEquals(before, standIn.mapProgress(pk))
    }
}
