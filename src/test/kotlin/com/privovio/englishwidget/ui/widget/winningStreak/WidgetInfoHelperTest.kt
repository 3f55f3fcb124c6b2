/*
 * Reads the big winning-streak widget state through WidgetInfoHelper, once for a signed-in member
 * after a streak update and once logged out. Signed in, the state must hold five days, today as
 * Toast and a winDay of 1. Logged out, the helper must return null.
 */
package com.privovio.englishwidget.ui.widget.winningStreak

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.usecase.WinningStreakUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetInfoHelperTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun bigWidgetShowsFiveDaysWithTodayWon() {
        signInTestMember(standIn.server)
        // The streak is updated before the state is read, so today counts as won.
        Learner.await { get<WinningStreakUseCase>(WinningStreakUseCase::class.java).updateWinningStreak() }
        val state = Learner.await { WidgetInfoHelper(RuntimeEnvironment.getApplication()).getWinningStreakBigWidgetState() }!!
        assertEquals(5, state.winningStreaks.size)
        assertEquals(AchieveType.Toast, state.todayType)
        assertEquals(1, state.winDay)
    }

    @Test
    fun loggedOutGivesNoState() {
        // With nobody logged in, no streak state can be built, and null is expected instead of an
        // empty state.
        Learner.logOut()
        assertNull(Learner.await { WidgetInfoHelper(RuntimeEnvironment.getApplication()).getWinningStreakBigWidgetState() })
    }
}
