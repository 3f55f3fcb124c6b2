package com.privovio.englishwidget

import android.content.Intent
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.ui.collection.view.mapcollection.MapCollectionFragment
import com.privovio.englishwidget.ui.grade.GradeFragment
import com.privovio.englishwidget.ui.listening.ListeningFragment
import com.privovio.englishwidget.ui.note.NoteCategoryActivity
import com.privovio.englishwidget.ui.profile.ClockSettingActivity
import com.privovio.englishwidget.ui.profile.ProfileActivity
import com.privovio.englishwidget.ui.team.TeamFragment
import com.privovio.englishwidget.ui.word.WordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The main tabs, and the push / link router opening a target's screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun pushAndLinkOpenTheirScreensAndEveryTabOpens() {
        Screens.pauseFrames()
        val app = RuntimeEnvironment.getApplication()

        // A push with target type 4 (the notebook), as the notification hands it to MainActivity.
        MainActivity.startByPayload(app, Payload(title = "t", targetType = 4))
        val main = open(shadowOf(app).nextStartedActivity)
        assertTrue(started(main).contains(NoteCategoryActivity::class.java.name))

        val navController = main.findNavController(R.id.nav_host_fragment_activity_main)
        val tabs = mapOf(
            R.id.navigation_book to WordFragment::class.java,
            R.id.navigation_listening to ListeningFragment::class.java,
            R.id.navigation_grade to GradeFragment::class.java,
            R.id.navigation_team to TeamFragment::class.java,
            R.id.navigation_toast to MapCollectionFragment::class.java
        )
        for ((tab, fragment) in tabs) {
            main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
            Screens.settle(1000)
            assertEquals(tab, navController.currentDestination?.id)
            val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            host.childFragmentManager.executePendingTransactions()
            val shown = host.childFragmentManager.primaryNavigationFragment
            assertTrue("$tab shows $shown", fragment.isInstance(shown))
        }

        // The profile page: its settings rows read their names, and a row opens its target.
        navController.navigate(R.id.navigation_profile)
        Screens.settle(1000)
        val clockRow = main.findViewById<TextView>(R.id.clock_setting_textView)
        assertTrue(clockRow.isShown)
        assertEquals(main.getString(R.string.set_reminder_time), clockRow.text.toString())
        clockRow.performClick()
        assertTrue(started(main).contains(ClockSettingActivity::class.java.name))

        // A link's target type (profile page), as startByTargetType hands it over.
        MainActivity.startByTargetType(app, TargetType.ProfilePage)
        assertTrue(started(open(shadowOf(app).nextStartedActivity)).contains(ProfileActivity::class.java.name))
    }
}

private fun open(intent: Intent): MainActivity {
    assertEquals(MainActivity::class.java.name, intent.component?.className)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    Screens.settle(2000)
    return activity
}

private fun started(activity: MainActivity): List<String?> =
    generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()

/**
 * A push tapped while the process still runs after an earlier launch. A class of its own, so its
 * own JVM: the earlier launch must be the first MainActivity of the process.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityLaterPushTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aPushTappedAfterAnEarlierLaunchOpensItsScreen() {
        Screens.pauseFrames()
        val app = RuntimeEnvironment.getApplication()
        started(open(Intent(app, MainActivity::class.java)))

        // Later the user taps a push for the notebook (target type 4).
        MainActivity.startByPayload(app, Payload(title = "t", targetType = 4))
        val started = started(open(shadowOf(app).nextStartedActivity))
        assertTrue("started $started", started.contains(NoteCategoryActivity::class.java.name))
    }
}
