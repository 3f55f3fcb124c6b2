package com.privovio.englishwidget.ui.toeicPlan

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanViewModel
import com.privovio.englishwidget.usecase.LevelUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** J22: a finished placement test sets the current certificate, and the personal plan is saved as the v3 LearningGoal. */
@RunWith(RobolectricTestRunner::class)
class PlacementPlanTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun placementResultSetsTheLevelAndThePlanIsSaved() {
        val pk = Learner.logIn(standIn.server)
        val levels = get<LevelUseCase>(LevelUseCase::class.java)
        val plans = get<ToeicPlanUseCase>(ToeicPlanUseCase::class.java)
        val words = Learner.await { levels.getLevelWords(level = 1, questionCount = 3) }.map { it.sequence }
        Learner.await { levels.recordUserLevelTest(words, 1) }
        assertEquals(Certificate.Orange, Learner.await { plans.getCurrentLevel() })
        Learner.await { levels.recordUserLevelTest(words, 3) }
        val current = Learner.await { plans.getCurrentLevel() }
        assertEquals(Certificate.Brown, current)

        val viewModel = get<PersonalPlanViewModel>(PersonalPlanViewModel::class.java)
        viewModel.initPersonalPlan(Certificate.Green, current!!, 12, PlanFrom.App(TestAndGoalState.NoGoalGrade))
        val member = standIn.server.store.member(pk)
        Learner.until { member.goal != null }
        val plan = viewModel.personalPlan.value!!
        assertEquals(Certificate.Green.backendIndex, member.goal!!.englishGoalLevel)
        assertEquals(12 * 30, member.goal!!.dayToReachGoal)
        assertEquals(plan.dailyWord, member.goal!!.wordCountEveryDay)
    }
}
