package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.test.ListeningTestAnswer
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.privovio.englishwidget.model.test.ListeningTestResultDetail
import com.privovio.englishwidget.usecase.ListeningUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** J24: a listening paper is fetched, answered and submitted; the server's grading comes back as the result. */
@RunWith(RobolectricTestRunner::class)
class ListeningTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun submittedPaperIsScored() {
        Learner.logIn(standIn.server)
        val listening = get<ListeningUseCase>(ListeningUseCase::class.java)
        var paper: ListeningTestQuizModel? = null
        Learner.await { listening.getListeningTestPapers(1, 8, { paper = it }, { throw it }) }
        val key = standIn.server.store.content.listening.first { it.id == paper!!.id }.questions.associate { it.id to it.answer }
        val answers = listening.getAnswerList(paper).mapIndexed { i, a -> a.copy(optionId = if (i == 0) key.getValue(a.questionId) else 99) }

        var result: ListeningTestResultDetail? = null
        Learner.await { listening.uploadListeningTestResult(ListeningTestAnswer(paper!!.id, answers), { result = it }, { throw it }) }
        assertEquals(listOf(answers[0].questionId), result!!.correctQuestions)
        assertEquals(100.0 / answers.size, result!!.correctPercentage, 0.01)
        assertEquals(1, Learner.await { listening.getListeningTestTodayStatistics() }.testCount)
    }
}
