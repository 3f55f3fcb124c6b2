package com.privovio.englishwidget.ui.learn

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.learn.LearningPlanViewModel.LearningData
import com.privovio.englishwidget.ui.learn.daily.LearningDailyActivity
import com.privovio.englishwidget.ui.learn.daily.LearningDailyViewModel
import com.privovio.englishwidget.ui.learn.daily.LearningDailyViewModel.LearningDailyData
import com.privovio.englishwidget.ui.learn.review.LearningReviewActivity
import com.privovio.englishwidget.ui.learn.review.LearningReviewViewModel
import com.privovio.englishwidget.usecase.QuizUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.Exam

/** The learning report lists the categories the member gets wrong most, from their wrong words. */
@RunWith(RobolectricTestRunner::class)
class LearningPlanTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun reportRanksTheCategoriesOfTheMembersWrongWords() {
        Learner.logIn(standIn.server)
        val words = standIn.server.store.words
        val byCategory = words.groupBy { it.chCategory }.values.toList()
        val wrong = byCategory[0].take(2) + byCategory[1].take(1)
        Learner.await { get<QuizUseCase>(QuizUseCase::class.java).recordWrongWords(wrong.map { it.sequence }) }

        val viewModel = get<LearningPlanViewModel>(LearningPlanViewModel::class.java)
        Learner.until { viewModel.learningData.value == LearningData.DismissLoading }
        assertEquals(listOf(byCategory[0][0].chCategory, byCategory[1][0].chCategory),
            viewModel.mistakeCategoryList.map { it.chineseCategory })
    }

    /** The review exams that arrive while the screen is stopped show, without the spinner, once it starts again. */
    @Test
    fun reviewExamsLoadedWhileStoppedShowOnRestart() {
        val pk = Learner.logIn(standIn.server)
        val store = standIn.server.store
        synchronized(store) { store.member(pk).exams += Exam(store.now(), "toast", "Spelling", 10, 7, 60) }
        val controller = Robolectric.buildActivity(LearningReviewActivity::class.java)
        synchronized(store) { controller.setup().pause().stop() } // the stand-in answers once the screen is stopped
        val data = controller.get().viewModel<LearningReviewViewModel>().learningReviewData
        Learner.until { data.value != LearningReviewViewModel.LearningReviewData.Loading }
        controller.restart().resume()
        assertEquals(1, controller.get().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.loading).visibility)
    }

    /** The month calendars that arrive while the daily screen is stopped show, without the spinner, once it starts again. */
    @Test
    fun dailyCalendarLoadedWhileStoppedShowsOnRestart() {
        Learner.logIn(standIn.server)
        val controller = Robolectric.buildActivity(LearningDailyActivity::class.java)
        synchronized(standIn.server.store) { controller.setup().pause().stop() } // the stand-in answers once the screen is stopped
        val data = controller.get().viewModel<LearningDailyViewModel>().learningDailyData
        Learner.until { data.value == LearningDailyData.DismissLoading || data.value is LearningDailyData.DailyLearning }
        controller.restart().resume()
        assertTrue(controller.get().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount > 0)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.loading).visibility)
    }

    /** The screen's own view model, which it injects (a Koin factory, so not the one Koin would hand out here). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.viewModel(): T =
        (javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(this) as Lazy<T>).value
}
