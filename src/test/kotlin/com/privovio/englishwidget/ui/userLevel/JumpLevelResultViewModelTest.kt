/*
 * Exercises the skip-level view models taken from Koin against standIn.server. It first fetches
 * level quizzes to check their kinds and borrow their words. It then hands made-up results for
 * four of those words to JumpLevelResultViewModel and reads the member's map progress from the
 * store. Both judge calls share the same words and member, so the second starts from the map the
 * first left behind.
 */
package com.privovio.englishwidget.ui.userLevel

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.settle
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The skip-level test asks questions the screen can show; 3 of 4 right skips to the target level on the server, 2 of 4 does not. */
@RunWith(RobolectricTestRunner::class)
class JumpLevelResultViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun threeOfFourRightSkipsTheLevel() {
        val pk = standIn.server.loginNewMember()
        val test = getKoin().get<JumpLevelTestViewModel>()
        test.fetchQuizByLevel(1, 2)
        // Fetching is asynchronous, so the quiz list is polled until it is non-empty.
        waitUntil { test.allLevelTestQuiz.value.isNotEmpty() }
        val shown = setOf(QuizResultModel.QuizKind.EnToChChoice, QuizResultModel.QuizKind.Listener, QuizResultModel.QuizKind.Spelling)
        // Every quiz must be one of the three kinds the test screen can display.
        assertTrue(test.allLevelTestQuiz.value.all { it.examType in shown })

        val words = test.allLevelTestQuiz.value.take(4).map { it.word }
        // The store is read inside synchronized on the store object itself. The result holds one
        // progress value per map level, in the map's order.
        fun levels() = synchronized(standIn.server.store) { standIn.server.store.member(pk).map.levels.values.map { it.progress } }
        fun judge(right: Int) {
            val results = words.mapIndexed { i, w ->
                LevelTestQuizModel(QuizResultModel.QuizKind.EnToChChoice, i, words.size, w, emptyList(), if (i < right) 1 else 0)
            }
            val viewModel = getKoin().get<JumpLevelResultViewModel>()
            // Each call gets a fresh view model, with the last Certificate value and level 2 as
            // its target.
            viewModel.judgeResult(Certificate.values().last(), 2, results.toMutableList())
            // The result words appearing marks the judgement as finished; settle then lets the
            // follow-up work run before progress is read.
            waitUntil { viewModel.jumpLevelResultState.value.words.isNotEmpty() }
            settle()
        }
        runBlocking { getKoin().get<CollectionUseCase>().hasToastProgress() } // the member's map starts at level 1
        judge(right = 2)
        // After 2 of 4 the map is still at its starting state, so a failed judgement writes
        // nothing. After 3 of 4 the first level's progress goes from 1 to 2 and the second opens
        // at 1.
        assertEquals(listOf(1, 0, 0), levels())
        judge(right = 3)
        assertEquals(listOf(2, 1, 0), levels())
    }
}
