package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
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

/**
 * J11: the skip-level test as the map's jump button opens it (levels 1 to 2), every question answered right by
 * tapping, spelling letter by letter: it passes with 100% and the map skips to level 2 on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class JumpLevelTestActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun everyAnswerRightPassesAndSkipsTheLevels() {
        Screens.pauseFrames()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        val pk = standIn.server.loginNewMember()
        runBlocking { getKoin().get<CollectionUseCase>().hasToastProgress() } // the member's map starts at level 1
        val app = RuntimeEnvironment.getApplication()
        val test = Robolectric.buildActivity(JumpLevelTestActivity::class.java,
            JumpLevelTestActivity.newIntent(app, startLevel = 1, endLevel = 2, Certificate.Orange, targetScore = 10)).setup().get()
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
        Learner.until { synchronized(standIn.server.store) { standIn.server.store.member(pk).map.levels.values.map { it.progress } } == listOf(2, 1, 0) }
    }
}
