package com.privovio.englishwidget.ui.grade

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.grade.model.GradeStartUiState
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.rate.RateViewModel
import com.privovio.englishwidget.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** J16: a member with points this week sees the league (grades and own rank) from the server. */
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
}
