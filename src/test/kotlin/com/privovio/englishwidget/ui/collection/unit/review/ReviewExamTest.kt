/*
 * Walks the unit screen's review tab, then runs a listening exam through the quiz view model. The
 * unit and all its stages' words come from the use case. Taps check that the listening card starts
 * the listening quiz and that the review-choice sheet's button starts the choice quiz. Then every
 * question is answered right. The server store must then hold one exam whose type and counts match
 * the quiz result. Processing that result must add the listening kind's id to the unit's
 * reviewExam on the server.
 */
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
import com.privovio.englishwidget.ui.quiz.screen.choice.ChoiceQuizActivity
import com.privovio.englishwidget.ui.quiz.screen.listener.ListenerQuizActivity
import com.privovio.englishwidget.view.dialog.ReviewChoiceBottomSheetDialogFragment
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
import org.robolectric.annotation.Config

/**
 * The unit's review tab lists its exam cards; a tap on the listening card opens its quiz, one on the choice card
 * the review-choice sheet, whose button opens the choice quiz; the listening exam, answered all
 * right, is reported to v2 ExamReport, and its result page marks the exam done on the unit (PUT ReviewExam).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReviewExamTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun fullScoreListeningReviewIsReportedAndMarksTheUnit() {
        val pk = Learner.logIn(standIn.server)
        val useCase = getKoin().get<CollectionUseCase>()
        val (unit, words) = runBlocking {
            val level = useCase.getUserMapCollectionList()!!.first.first()
            // flatMap joins every stage's words into one list, which becomes the quiz's source.
            level to useCase.getCollectionStageWordsByVersionType(level.id, level.versionType)!!.flatMap { it.words }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), UnitActivity::class.java).putExtra(UnitActivity.EXTRA_COLLECTION, unit)
        Screens.pauseFrames() // starts the Facebook SDK, as the app's process start does
        val activity = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        Screens.settle()
        Screens.tap(activity.findViewById(R.id.review_ConstraintLayout))
        Screens.settle() // the pager slides to the review page
        Screens.tap(activity.findViewById(R.id.listener_cardView))
        Learner.until { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes this intent off the queue, so the later peek sees only the
        // choice quiz's start.
        assertEquals(ListenerQuizActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        Screens.tap(activity.findViewById(R.id.choice_cardView))
        Screens.settle() // the review-choice sheet slides up
        // The sheet is a child of one of the activity's fragments, so each fragment's child
        // manager is searched by the sheet class's simple name. firstNotNullOf throws if none of
        // them holds it.
        val sheet = activity.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag(ReviewChoiceBottomSheetDialogFragment::class.java.simpleName) }
        Screens.tap(sheet.requireView().findViewById(R.id.en_to_ch_button))
        Learner.until { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ChoiceQuizActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val quiz = getKoin().get<QuizViewModel>()
        // The quiz is built from all the unit's words, with the unit named as the review source
        // and sourceWordCount set to the full word count.
        quiz.fetchListenerQuestion(QuizModel(words.toMutableList(), from = QuizModel.From.CollectionReview(unit), sourceWordCount = words.size))
        // Every question is given the right answer, so the quiz should end at a full score, which
        // the last assertion below confirms.
        Learner.answerQuiz(quiz) { true }

        val result = quiz.quizAnswer.value!!.quizResultModel
        val member = standIn.server.store.member(pk)
        // The report reaches the store asynchronously, so the test waits for it. single() then
        // fails if more than one exam was stored.
        Learner.until { member.exams.isNotEmpty() }
        val exam = member.exams.single()
        assertEquals(QuizResultModel.QuizKind.Listener.id, exam.examType)
        assertEquals(result.totalCount, exam.answered)
        assertEquals(result.correctCount, exam.correct)
        // Total equals correct, which confirms this run really was a full score.
        assertEquals(result.totalCount, result.correctCount)

        // The result view model is called directly, not through its screen, with the same result
        // model.
        getKoin().get<QuizAnswerViewModel>().processRecord(result)
        // A missing level in the member's map counts as not yet marked, so the wait keeps going
        // until the level exists and lists the listening id.
        Learner.until { member.map.levels[unit.id]?.reviewExam?.contains(QuizResultModel.QuizKind.Listener.id) == true }
    }
}
