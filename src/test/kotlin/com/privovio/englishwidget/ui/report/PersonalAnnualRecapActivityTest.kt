package com.privovio.englishwidget.ui.report

import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import stubs.server.Event

/** A signed-in member with points in 2024 opens their own recap by push 40. */
private fun openMembersRecap(standIn: StandInRule): PersonalAnnualRecapActivity {
    val pk = Learner.logIn(standIn.server)
    val store = standIn.server.store
    synchronized(store) {
        store.member(pk).events += Event(LocalDate.of(2024, 6, 1).atStartOfDay(store.zone).toInstant().toEpochMilli(), 100, "points")
    }
    Screens.pauseFrames()
    return Robolectric.buildActivity(PersonalAnnualRecapActivity::class.java, openedByPush(40, PersonalAnnualRecapActivity::class.java)).setup().get()
}

/** The place, from the top, of the recap's own share button as a finger sees it (the hidden share sheet's title, also clickable, shows nothing); -1 while there is none. */
private fun shareButton(recap: PersonalAnnualRecapActivity) = Screens.nodes(recap).filter {
    it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == recap.getString(R.string.share_title) }
}.sortedBy { it.boundsInWindow.top }.indexOfFirst { it.boundsInWindow.height >= 1f }

/** By a finger on a 360x640 screen: push 40 opens a member's own 2024 recap, whose share button has a size and takes a tap. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PersonalAnnualRecapActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun push40OpensTheMembersRecapWhoseShareButtonTakesATap() {
        val recap = openMembersRecap(standIn)
        Learner.until { shareButton(recap) >= 0 }
        Screens.tap(recap, recap.getString(R.string.share_title), shareButton(recap))
        // The tap reaches the button's click, which logs the share and asks the page's Capturable for its picture;
        // the captured page is stored for sharing and the share sheet opens.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsAgent").any { "YearReview_share_clicked" in it.msg && "Personal" in it.msg })
        Learner.until { recap.shareBottomSheetViewModel.showBottomSheet.value }
        assertTrue(File(recap.cacheDir, "shared_image.png").length() > 0)
    }
}

/**
 * Push 40 opens the recap of a member with a highestGrade but no highestRate (the stand-in's rate comes only from a
 * previous grade): its five pages, turned by taps, show pages one, two, three, five and the edit page, none with the
 * rank background; page five hides the app name, is viewed and shared as the finish page, and the edit page is not
 * logged. A class of its own, so its push and Compose run in a fresh process.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PersonalAnnualRecapFivePagesTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun tapsTurnPagesOneTwoThreeFiveAndTheEditPage() {
        val recap = openMembersRecap(standIn)
        val screen = recap.window.decorView
        fun shows(id: Int) = Screens.texts(recap).any { recap.getString(id) in it }
        // Pictures as wide as the screen over a part of it: a page's background, and the rank page's rank background.
        fun backgrounds() = Screens.nodes(recap).count {
            it.config.getOrNull(SemanticsProperties.ContentDescription) != null && it.size.width == screen.width && it.size.height < screen.height
        }
        // Whether the app name over the pages is drawn fully transparent.
        fun appNameHidden() = Screens.nodes(recap).single { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == recap.getString(R.string.app_name) } }
            .layoutInfo.getModifierInfo().any { (it.modifier as? InspectableValue)?.inspectableElements?.any { e -> e.name == "alpha" && e.value == 0f } == true }
        fun logged(event: String) = ShadowLog.getLogsForTag("AnalyticsAgent").filter { "event=$event " in it.msg }.map { it.msg.substringAfter("from=").trimEnd('}') }
        listOf(R.string.personal_recap_p1_content_spend_s1, R.string.personal_recap_p2_content_year_s1, R.string.personal_recap_p3_winning_streak_s1,
            R.string.personal_recap_p5_result_s1, R.string.overall_recap_title_p5).forEachIndexed { i, page ->
            // A tap at the recap's centre, on its right half, turns to the next page.
            if (i > 0) Screens.tap(recap.findViewById(R.id.composeView))
            Learner.until { shows(page) }
            assertFalse(shows(R.string.personal_recap_p4_rank_s1))
            assertTrue(backgrounds() <= 1)
            // Page five, the last image page, hides the app name; the edit page shows it.
            assertEquals(page == R.string.personal_recap_p5_result_s1, appNameHidden())
            if (page == R.string.personal_recap_p5_result_s1) {
                Screens.tap(recap, recap.getString(R.string.share_title), shareButton(recap))
                assertEquals(listOf("Personal_Finish"), logged("YearReview_share_clicked"))
            }
        }
        // Page five is viewed as the finish page; the edit page is not logged.
        assertEquals(listOf("Personal_1", "Personal_2", "Personal_3", "Personal_Finish"), logged("YearReview_viewed"))
    }
}
