/*
 * Runs the profile as a tab of MainActivity rather than as its own activity. MainActivity is
 * started from a notification payload, the nav controller moves to the profile destination, and
 * the shared swipeTo brings each entry into view before a tap. The plan, wrong-word and widget
 * entries must start their activities. The small-toast row must start no activity and instead move
 * the nav controller to navigation_small_toast.
 */
package com.privovio.englishwidget.ui.profile

import android.view.View
import androidx.navigation.findNavController
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.ui.learn.LearningPlanActivity
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.widget.WidgetActivity
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** On the profile tab, by a finger on a 360x640 screen, between the page top and the bottom bar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileFragmentTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun theProfileTabOpensThePlanWrongWordsWidgetAndSmallToast() {
        Screens.pauseFrames()
        Learner.logIn(standIn.server)
        Learner.await { get<ToeicPlanUseCase>(ToeicPlanUseCase::class.java).saveToeicPlan(20, 3, Certificate.Orange, Certificate.Gold) }
        val app = RuntimeEnvironment.getApplication()
        // startByPayload starts an intent on the application. That intent is read from the
        // application's shadow and used to build MainActivity, so the activity receives the
        // payload extras.
        MainActivity.startByPayload(app, Payload(title = "t", targetType = 4))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Screens.settle(2000)
        val navController = main.findNavController(R.id.nav_host_fragment_activity_main)
        navController.navigate(R.id.navigation_profile)
        Screens.settle(2000)
        // Drains every intent started during startup and navigation, so the first tapAndOpen reads
        // only what its own tap started. generateSequence stops at the first null.
        generateSequence { shadowOf(main).nextStartedActivity }.count()

        // A local copy of the activity test's helper, bound to main. Each call consumes one
        // started intent.
        fun tapAndOpen(id: Int): String? {
            val view = main.findViewById<View>(id)
            swipeTo(view)
            Screens.tap(view)
            Screens.settle(500)
            return shadowOf(main).nextStartedActivity?.component?.className
        }
        assertEquals(LearningPlanActivity::class.java.name, tapAndOpen(R.id.cardView))
        assertEquals(ReviewWordActivity::class.java.name, tapAndOpen(R.id.wrong_word_cardView))
        assertEquals(WidgetActivity::class.java.name, tapAndOpen(R.id.widget_cardView))
        // Here a null return is expected: the row navigates inside the nav graph, and the current
        // destination is checked next.
        assertEquals(null, tapAndOpen(R.id.textView_small_toast))
        assertEquals(R.id.navigation_small_toast, navController.currentDestination?.id)
    }
}
