package com.privovio.englishwidget.ui.collection.view.mapcollection

import android.app.Activity
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.ui.loginNewMember
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The map's 72-hour trial: once the server grants it, the map re-reads the licence and the member is stored as VIP at once. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapTrialTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun trialGrantMakesTheMemberVipAtOnce() {
        val pk = standIn.server.loginNewMember()
        Screens.pauseFrames()
        Robolectric.buildActivity(Activity::class.java).setup() // so that MainActivity's window lays out (see host notes)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.settle(2000)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        val map = host.childFragmentManager.primaryNavigationFragment as MapCollectionFragment
        assertFalse(map.viewModel.isVip.value)

        // As onResume does for a new member who may have it.
        map.viewModel.activationLimitVipRight(System.currentTimeMillis() / 1000 + 259_200)
        val licence = getKoin().get<AuthorizationDataStore>()
        assertTrue(Screens.settle(10_000) { runBlocking { licence.getUserIsVip(pk.toString()).first() } == true })
        assertTrue(standIn.server.store.member(pk).trialUntil > 0)
    }
}
