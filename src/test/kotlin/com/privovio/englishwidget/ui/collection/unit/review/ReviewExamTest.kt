package com.privovio.englishwidget.ui.collection.unit.review

import android.content.Intent
import android.view.View
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.quiz.QuizModel
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.quiz.QuizViewModel
import com.privovio.englishwidget.ui.quiz.result.QuizAnswerViewModel
import com.privovio.englishwidget.ui.quiz.screen.listener.ListenerQuizActivity
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J09: the unit's review tab lists its exam cards and the listening card opens its quiz; that exam, answered all
 * right, is reported to v2 ExamReport, and its result page marks the exam done on the unit (PUT ReviewExam).
 */
@RunWith(RobolectricTestRunner::class)
class ReviewExamTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun fullScoreListeningReviewIsReportedAndMarksTheUnit() {
        val pk = Learner.logIn(standIn.server)
        val useCase = getKoin().get<CollectionUseCase>()
        val (unit, words) = runBlocking {
            val level = useCase.getUserMapCollectionList()!!.first.first()
            level to useCase.getCollectionStageWordsByVersionType(level.id, level.versionType)!!.flatMap { it.words }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), UnitActivity::class.java).putExtra(UnitActivity.EXTRA_COLLECTION, unit)
        Screens.pauseFrames() // starts the Facebook SDK, as the app's process start does
        val activity = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.review_ConstraintLayout).performClick()
        Learner.until { activity.findViewById<View>(R.id.listener_cardView)?.isShown == true }
        activity.findViewById<View>(R.id.listener_cardView).performClick()
        Learner.until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ListenerQuizActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val quiz = getKoin().get<QuizViewModel>()
        quiz.fetchListenerQuestion(QuizModel(words.toMutableList(), from = QuizModel.From.CollectionReview(unit), sourceWordCount = words.size))
        Learner.answerQuiz(quiz) { true }

        val result = quiz.quizAnswer.value!!.quizResultModel
        val member = standIn.server.store.member(pk)
        Learner.until { member.exams.isNotEmpty() }
        val exam = member.exams.single()
        assertEquals(QuizResultModel.QuizKind.Listener.id, exam.examType)
        assertEquals(result.totalCount, exam.answered)
        assertEquals(result.correctCount, exam.correct)
        assertEquals(result.totalCount, result.correctCount)

        getKoin().get<QuizAnswerViewModel>().processRecord(result)
        Learner.until { member.map.levels[unit.id]?.reviewExam?.contains(QuizResultModel.QuizKind.Listener.id) == true }
    }
}
