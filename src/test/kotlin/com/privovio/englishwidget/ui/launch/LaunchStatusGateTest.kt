/*
 * Drives the launch screen through each gate state. A test writes an app config as JSON into the
 * published map under appConfig_145, or takes the network away, then launches LaunchActivity,
 * waits until the expected dialog text shows and checks whether the screen moved on. Frames are
 * paused before each test and the published map is cleared after it, so no test inherits another's
 * config.
 */
package com.privovio.englishwidget.ui.launch

import android.content.Context
import android.net.ConnectivityManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.launch.tutorial.TutorialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launch screen's status gate, with the app config published as the console would. */
@RunWith(RobolectricTestRunner::class)
class LaunchStatusGateTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads the map from the current FirebaseRemoteConfig instance rather
     * than one captured when the test object was built.
     */
    private val published get() = FirebaseRemoteConfig.getInstance().published

    @Before
    fun frames() = Screens.pauseFrames()

    @After
    fun unpublish() = published.clear()

    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()

    @Test
    fun maintenanceBlocksWithItsDialogAndClosesTheApp() {
        published["appConfig_145"] = """{"isInMaintain":true,"maintainAnnouncement":"Back at noon"}"""
        val activity = launch()
        val title = activity.getString(R.string.system_maintenance)
        // settle reports whether the title showed within 20000 ms, and the assert turns a timeout
        // into a failure.
        assertTrue(Screens.settle(20000) { title in Screens.texts(activity) })
        assertTrue("Back at noon" in Screens.texts(activity))
        Screens.settle(2000)
        // Two more seconds pass first, so a late start of the next screen would still be caught
        // here.
        assertNull(shadowOf(activity).nextStartedActivity)

        assertTrue(Screens.click(activity, activity.getString(R.string.be_back_soon)))
        Screens.settle(500)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSuggestedUpdateCanBePutOffAndTheAppGoesOn() {
        published["appConfig_145"] = """{"suggestUpdateVersionCode":999999,"suggestUpdateAnnouncement":"New words"}"""
        val activity = launch()
        val later = activity.getString(R.string.later)
        assertTrue(Screens.settle(20000) { later in Screens.texts(activity) })
        assertTrue(Screens.click(activity, later))
        // peek leaves the started intent in place, so the next line can take it and check its
        // target.
        assertTrue(Screens.settle(5000) { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(TutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aRequiredUpdateOffersOnlyTheStore() {
        published["appConfig_145"] = """{"needUpdateVersionCode":999999,"needUpdateAnnouncement":"Please update"}"""
        val activity = launch()
        val update = activity.getString(R.string.update_now)
        assertTrue(Screens.settle(20000) { update in Screens.texts(activity) })
        // Only the update button is offered, because a Later button would let the member skip the
        // required update.
        assertTrue(activity.getString(R.string.later) !in Screens.texts(activity))
        Screens.settle(2000)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withoutANetworkOnlyTheNoNetworkDialogShows() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both the default-network flag and the active network info report no connection, so
        // whichever of the two the app reads, it sees none.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = launch()
        val title = activity.getString(R.string.no_net_work)
        assertTrue(Screens.settle(5000) { title in Screens.texts(activity) })
        Screens.settle(2000)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
