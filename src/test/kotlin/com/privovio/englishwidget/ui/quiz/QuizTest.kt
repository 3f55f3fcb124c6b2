package com.privovio.englishwidget.ui.quiz

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** A word-list choice quiz, answered to the end, is reported to v2 ExamReport with its source and kind. */
@RunWith(RobolectricTestRunner::class)
class QuizTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun finishedChoiceQuizIsReportedAsAnExam() {
        val pk = Learner.logIn(standIn.server)
        val words = standIn.server.store.words.map { it.toWord(false) }
        val viewModel = get<QuizViewModel>(QuizViewModel::class.java)
        viewModel.fetchChoiceQuestion(QuizModel(words.toMutableList(), from = QuizModel.From.WordBook("WordBook_All")), true)
        val wrong = words.first().sequence
        Learner.answerQuiz(viewModel) { it.sequence != wrong }

        val result = viewModel.quizAnswer.value!!.quizResultModel
        val member = standIn.server.store.member(pk)
        Learner.until { member.exams.isNotEmpty() }
        val exam = member.exams.single()
        assertEquals("WordBook_All", exam.sourceCategory)
        assertEquals(QuizResultModel.QuizKind.EnToChChoice.id, exam.examType)
        assertEquals(result.totalCount, exam.answered)
        // A word answered wrong is kept as a wrong word only when it was asked.
        Learner.until { result.wordList.none { it.sequence == wrong } || wrong in member.wrong }
    }
}
