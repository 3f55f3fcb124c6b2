/*
 * Runs a battle from the word tab through to its result screen. After sign-in, the main screen's
 * bottom navigation switches to the book item and the test taps the fight card. Each activity that
 * starts is then built in turn, and every question is answered right. Finally the test checks the
 * stored battle and the two scores shown on the result screen.
 */
package com.privovio.englishwidget.ui.fight

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.ui.fight.result.FightResultActivity
import com.privovio.englishwidget.ui.fight.result.answerFightByTaps
import com.privovio.englishwidget.ui.fight.transitions.TransitionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The fight scores answers by System.currentTimeMillis, which keeps Robolectric's clock only in instrumented classes.
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["com.privovio.englishwidget.ui.fight"])
@RunWith(RobolectricTestRunner::class)
class WordTabBattleTest {

    @get:Rule
    val standIn = StandInRule()

    /** A battle entered from the word tab's battle card, answered by touch to its result, which shows both scores. */
    @Test
    fun wordTabBattleIsAnsweredToItsResult() {
        val pk = signInTestMember(standIn.server)
        Screens.pauseFrames()
        // A small activity first, so that MainActivity's window lays out (see the host notes).
        Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().stop().destroy()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.settle(3000)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_book
        // Fails if the tab's fight card has not appeared by the end of the settle.
        assertTrue(Screens.settle(10000) { main.findViewById<View>(R.id.fight_container) != null })
        // Drains every activity started so far, so the next one taken is the one the card's tap
        // starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        Screens.tap(main.findViewById(R.id.fight_container))
        assertTrue(settleUntil { shadowOf(main).peekNextStartedActivity() != null })
        // Robolectric does not launch started activities itself, so each intent is taken from the
        // shadow and built by hand.
        val transitions = Robolectric.buildActivity(TransitionsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Each question is answered right as it shows.
        val fight = transitions.answerFightByTaps { true }

        // The intent the finished fight started opens the result screen.
        val result = Robolectric.buildActivity(FightResultActivity::class.java, shadowOf(fight).nextStartedActivity).setup().get()
        val member = standIn.server.store.members.getValue(pk)
        // The battle reaches the member's record asynchronously. single() then requires exactly
        // one stored battle.
        assertTrue(settleUntil { member.battles.isNotEmpty() })
        val stat = member.battles.single().stat
        // Ten correct answers, matching a run in which every question was answered right.
        assertEquals(10, stat.correctQuestions)
        for ((id, score) in listOf(R.id.my_score_textView to stat.userTotalScore, R.id.rival_score_textView to stat.rivalTotalScore)) {
            val shown = result.findViewById<TextView>(id)
            // Each score view must be visible and have a laid-out size, not merely have its text
            // set.
            assertTrue(shown.isShown && shown.width > 0 && shown.height > 0)
            // The shown text must be the stored score as a plain number with no formatting.
            assertEquals("$score", shown.text.toString())
        }
    }
}
