/*
 * Opens the plan activity on its set-level page and walks two pages by clicking labels, judging
 * which page shows only by its texts. The local shows helper polls settleUntil, saving a
 * screenshot on each try. It checks that one label is present and, optionally, that another is
 * absent. The absent label tells the target page from the set-level page, since both show
 * next_step. Choosing Orange and pressing next on both pages must end with PersonalPlanActivity as
 * the next started activity.
 */
package com.privovio.englishwidget.ui.toeicPlan

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.ui.toeicPlan.model.PlanFrom
import com.privovio.englishwidget.ui.toeicPlan.model.TestAndGoalState
import com.privovio.englishwidget.ui.toeicPlan.model.ToeicPlanNavPath
import com.privovio.englishwidget.ui.toeicPlan.personalplan.PersonalPlanActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The plan's set-level and certificate pages read their buttons' labels, and each page's next goes on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToeicPlanButtonsTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun setLevelAndCertificateButtonsReadTheirLabelsAndNextGoesOn() {
        Learner.logIn(standIn.server)
        Learner.freshComposeKoin()
        Screens.pauseFrames()
        val app = RuntimeEnvironment.getApplication()
        val intent = ToeicPlanActivity.createIntent(app, PlanFrom.App(TestAndGoalState.NoGoalGrade), ToeicPlanNavPath.GO_SET_LEVEL.title)
        val activity = Robolectric.buildActivity(ToeicPlanActivity::class.java, intent).setup().get()
        // A page the NavHost goes to is laid out when the window is drawn, as Android does each frame.
        fun shows(text: Int, gone: Int? = null) = settleUntil {
            // The same file is overwritten on every poll, so after a failure it shows the last
            // state that was checked.
            Screens.save(activity, File("target/screens/toeic-plan.png"))
            // With no gone label, gone?.let gives null, which is never among the screen's texts,
            // so only the first condition decides.
            Screens.texts(activity).let { app.getString(text) in it && gone?.let(app::getString) !in it }
        }
        val next = app.getString(R.string.next_step)
        // All three labels of the set-level page must show before anything is clicked.
        assertTrue(shows(R.string.your_current_level) && shows(R.string.next_step) && shows(R.string.do_not_know_level))

        // click returns whether a matching label was found, so asserting it makes a missing label
        // fail here and not at a later step.
        assertTrue(Screens.click(activity, app.getString(R.string.orange_certificate)))
        Learner.idle()
        assertTrue(Screens.click(activity, next))
        // Requiring your_current_level to be gone proves the page changed, because next_step alone
        // shows on both pages.
        assertTrue(shows(R.string.toeic_level_you_want, gone = R.string.your_current_level) && shows(R.string.next_step))
        assertTrue(Screens.click(activity, app.getString(R.string.orange_certificate)))
        Learner.idle()
        assertTrue(Screens.click(activity, next))
        Learner.idle()
        // nextStartedActivity removes the intent from the queue; only its target class name is
        // checked.
        assertEquals(PersonalPlanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
