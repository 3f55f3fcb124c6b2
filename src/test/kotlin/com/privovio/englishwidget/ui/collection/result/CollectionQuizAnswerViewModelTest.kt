/*
 * Checks that a unit quiz's result is saved on the rule's server only for a full score. A quiz
 * with one wrong answer is scored first, then a quiz with none. After each one, the member's stage
 * progress for that level is read straight from the server store. Questions get the answer value 0
 * for the first `wrong` words and 1 for the rest.
 */
package com.privovio.englishwidget.ui.collection.result

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.model.test.QuestionModel
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.settle
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The unit result stores a passed (full-score) unit on the server, which unlocks the next one. */
@RunWith(RobolectricTestRunner::class)
class CollectionQuizAnswerViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun onlyAFullScoreUnlocksTheNextUnit() {
        val pk = standIn.server.loginNewMember()
        val useCase = getKoin().get<CollectionUseCase>()
        val (level, words) = runBlocking {
            val level = useCase.getUserMapCollectionList()!!.first.first()
            level to useCase.getCollectionStageWordsByVersionType(level.id, CollectionVersionType.MapCollection)!!.first().words
        }
        // Locks the store so the read does not overlap the server's own writes, and returns each
        // stage's progress in the store's map order.
        fun stages() = synchronized(standIn.server.store) {
            standIn.server.store.member(pk).map.levels.getValue(level.id).stages.values.map { it.progress }
        }
        fun answer(wrong: Int) {
            val questions = words.mapIndexed { i, w -> QuestionModel(i + 1, words.size, w, emptyList(), if (i < wrong) 0 else 1) }
            val viewModel = getKoin().get<CollectionQuizAnswerViewModel>()
            viewModel.generateTopic(words, questions, level, 1)
            // The score is set first, and settle() then lets the pending work finish before
            // stages() reads the store.
            waitUntil { viewModel.score.value != null }
            settle()
        }

        answer(wrong = 1)
        // One wrong answer leaves the stages at [1, 0]. The full score that follows moves them to
        // [2, 1], which opens the second stage.
        assertEquals(listOf(1, 0), stages())
        answer(wrong = 0)
        assertEquals(listOf(2, 1), stages())
    }
}
