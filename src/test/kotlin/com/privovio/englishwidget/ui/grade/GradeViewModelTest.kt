package com.privovio.englishwidget.ui.grade

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.dailyMission.DailyMissionCategory
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.ui.grade.model.GradeStartUiState
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.usecase.GradeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** A member with points this week sees the league (grades and own rank) from the server. */
@RunWith(RobolectricTestRunner::class)
class GradeViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun leagueShowsTheMembersRank() {
        standIn.server.loginNewMember()
        val rate = getKoin().get<RateViewModel>()
        rate.addScore(PointReasonType.NEW_WORD)
        waitUntil { rate.rateState.value.addPoint != 0 }

        val viewModel = getKoin().get<GradeViewModel>()
        viewModel.getGradeAndPointList()
        viewModel.refreshUserGrade {}
        waitUntil { viewModel.uiState.value is GradeStartUiState }
        val state = viewModel.uiState.value as GradeStartUiState
        assertEquals(standIn.server.store.content.grades.size, state.gradeList.size)
        assertEquals(1, state.userGrade.currentRate)
    }

    /** The first daily mission is the words one, and the week's settlement names the grade the member moved up to. */
    @Test
    fun wordsMissionAndSettlementReadAsTheServerMeansThem() {
        Learner.logIn(standIn.server)
        val rate = getKoin().get<RateViewModel>()
        rate.addScore(PointReasonType.NEW_WORD)
        waitUntil { rate.rateState.value.addPoint != 0 }
        val grades = getKoin().get<GradeUseCase>()
        runBlocking {
            assertEquals(DailyMissionCategory.DailyNewWord, grades.getDailyMissionStatus().getOrThrow().missions.single().category)
            assertTrue(grades.getUserPreviousGrade().isFailure) // no finished week yet
        }
        // The week ends and the stand-in settles it; its clock goes back so the app's hour-long token still holds.
        standIn.server.advanceClock(7 * 86_400_000L)
        synchronized(standIn.server.store) { standIn.server.store.settleGrades() }
        standIn.server.advanceClock(-7 * 86_400_000L)
        val settled = runBlocking { grades.getUserPreviousGrade().getOrThrow() }
        assertEquals(GradeChange.Upgrade, settled.gradeChange)
        assertEquals(listOf(1, 2), listOf(settled.lastSettleGrade.id, settled.settleGrade.id))
    }
}
