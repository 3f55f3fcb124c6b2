package com.privovio.englishwidget.ui.learn

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.learn.LearningPlanViewModel.LearningData
import com.privovio.englishwidget.usecase.QuizUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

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
}
