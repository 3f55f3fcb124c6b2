/*
 * Checks that the first streak lookup of the day counts day 1 as new, and that a second lookup on
 * the same day keeps day 1, marks it as already achieved and adds no second win day to the
 * member's record on the server.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.WinningStreakState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The first full-score quiz of the day starts the streak; a second one the same day keeps it. */
@RunWith(RobolectricTestRunner::class)
class WinningStreakViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aSecondQuizTheSameDayKeepsTheStreak() {
        val pk = standIn.server.loginNewMember()
        // Each call resolves a WinningStreakViewModel from Koin and polls until `day` leaves 0,
        // which the test takes to mean the streak has loaded. It then returns that snapshot, so
        // both calls are read the same way.
        fun streak(): WinningStreakState {
            val viewModel = getKoin().get<WinningStreakViewModel>()
            waitUntil { viewModel.state.value.day != 0 }
            return viewModel.state.value
        }
        val first = streak()
        assertEquals(1, first.day)
        assertFalse(first.hasAchievedBefore)
        // Same day, so the count stays 1 and only `hasAchievedBefore` flips from false to true.
        val second = streak()
        assertEquals(1, second.day)
        assertTrue(second.hasAchievedBefore)
        assertEquals(listOf(1), synchronized(standIn.server.store) { standIn.server.store.member(pk).winDays.values.toList() })
    }
}
