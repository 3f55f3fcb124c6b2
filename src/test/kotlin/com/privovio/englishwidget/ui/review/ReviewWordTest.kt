/*
 * Records four store words as wrong through QuizUseCase, checks that the review list counts each
 * word once, then runs a wrong-word review quiz that answers the first two right. reviewList reads
 * the list through a fresh ReviewWordViewModel and maps each word's sequence to its error count.
 * The last wait expects the two words answered right to be gone and the other two to be at two
 * errors.
 */
package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.ui.quiz.QuizViewModel
import com.privovio.englishwidget.ui.review.model.WrongWordScreenState
import com.privovio.englishwidget.usecase.QuizUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The wrong-word review list, and its rule that only words answered right in a review leave it. */
@RunWith(RobolectricTestRunner::class)
class ReviewWordTest {

    @get:Rule
    val standIn = StandInRule()

    private fun reviewList(): Map<Int, Int> {
        val viewModel = get<ReviewWordViewModel>(ReviewWordViewModel::class.java)
        viewModel.initWrongWordList()
        // The wait ends either on a loaded non-empty list or on the explicit empty state, so an
        // empty list returns an empty map instead of leaving the condition forever false.
        Learner.until { viewModel.screenState.value != WrongWordScreenState.Loading && viewModel.wrongWord.value.isNotEmpty() ||
            viewModel.screenState.value == WrongWordScreenState.EmptyWrongWord }
        // Keys are word sequences, the same ids that were recorded, so the map compares directly
        // with ids.associateWith.
        return viewModel.wrongWord.value.associate { it.wrongWordModel.word.sequence to it.errorTimes }
    }

    @Test
    fun onlyWordsAnsweredRightInAReviewLeaveTheList() {
        Learner.logIn(standIn.server)
        val words = standIn.server.store.words.take(4).map { it.toWord(false) }
        val ids = words.map { it.sequence }
        Learner.await { get<QuizUseCase>(QuizUseCase::class.java).recordWrongWords(ids) }
        assertEquals(ids.associateWith { 1 }, reviewList())

        val quiz = get<QuizViewModel>(QuizViewModel::class.java)
        quiz.setNeedRecordCorrectWord(true)
        quiz.fetchChoiceQuestion(QuizModel(words.toMutableList(), from = QuizModel.From.WrongReview(ids.associateWith { 1 })), false)
        val right = ids.take(2).toSet()
        Learner.answerQuiz(quiz) { it.sequence in right }

        Learner.until { reviewList() == (ids - right).associateWith { 2 } }
    }
}
