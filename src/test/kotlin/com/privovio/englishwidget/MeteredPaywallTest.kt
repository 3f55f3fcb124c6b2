package com.privovio.englishwidget

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.PlayStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import com.privovio.englishwidget.ui.purchase.AuthorityEvent
import com.privovio.purchase.model.exception.PurchaseException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/** The day's trigger count lasts the whole JVM (one DataStore per file): the test counting from zero runs first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MeteredPaywallTest {

    @get:Rule
    val standIn = StandInRule()

    @After
    fun unpublish() {
        FirebaseRemoteConfig.getInstance().published.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun publishLimitOfOne(weight: Int) {
        FirebaseRemoteConfig.getInstance().published["purchaseVIP"] =
            """{"name":"seg","limitCount":1,"dialogImageUrl":"","text":"t","events":[{"event":"in_app_review_like","weight":$weight,"dialogImageUrl":""}]}"""
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun pastDailyLimitLoggedOutUserGetsLoginDialog() {
        publishLimitOfOne(1)
        Learner.logOut()
        val activity = Robolectric.buildActivity(BaseEnglishActivity::class.java).setup().get()
        val logger = get<AppUserLogger>(AppUserLogger::class.java)
        var continued = 0

        logger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewLike()) { continued++ }
        settleUntil(5) { continued == 1 }
        assertEquals(1, continued)
        assertNull(activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment"))

        logger.logAndTriggerPurchaseEvent(ShareEvent.InAppReviewLike()) { continued++ }
        settleUntil(5) { activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment"))
        assertEquals(1, continued)
    }

    @Test
    fun pastDailyLimitMemberGetsPlansAndATestPurchaseMakesThemVip() {
        publishLimitOfOne(2) // one event is past the limit, whatever the day's count
        val (pk, activity) = standIn.openMeteredPopup()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("TWD", dialog.findViewById<TextView>(R.id.one_year_currency_unit)!!.text.toString())
        assertEquals("999.0", dialog.findViewById<TextView>(R.id.one_year_price)!!.text.toString())
        assertEquals("120.0", dialog.findViewById<TextView>(R.id.one_month_price)!!.text.toString())

        // Play's purchase sheet is closed by the member: the app's fail message, and the member stays unpaid.
        val viewModel = (BaseEnglishActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(activity) as Lazy<*>).value as BaseViewModel
        Screens.tap(dialog.findViewById(R.id.purchase_year_imageView)!!)
        val failText = activity.getString(R.string.purchase_fail_retry)
        assertTrue(settleUntil { ShadowToast.getTextOfLatestToast() == failText })
        assertEquals(PurchaseException.Google.UserCancel, (viewModel.authorityEvent.value!!.first as AuthorityEvent.Fail).throwable)
        val store = standIn.server.store
        assertFalse(store.isPaid(store.member(pk)))

        // Only the test's own approval makes Play's purchase go through; the receipt is verified on the stand-in.
        PlayStore.approveNextPurchase()
        Screens.tap(dialog.findViewById<Button>(R.id.one_year_upgrade_button)!!)
        val success = activity.getString(R.string.purchase_success_elite)
        assertTrue(settleUntil { ShadowToast.getTextOfLatestToast() == success })
        assertTrue(store.paidUntil(store.member(pk)) > store.now() + 360 * StandInServer.DAY)
        assertTrue(settleUntil {
            runBlocking { get<AuthorizationDataStore>(AuthorizationDataStore::class.java).getUserIsVip(pk.toString()).first() }
        })
    }
}

/**
 * Signs in a member who has had the map's 72-hour trial (so stays unpaid), opens MainActivity and switches tabs (the
 * tab left behind ends its own billing connection, not the popup's), then sends a metered event, which shows the
 * purchase popup under the published rule. Returns the memberPk and MainActivity.
 */
fun StandInRule.openMeteredPopup(): Pair<Int, MainActivity> {
    val pk = signInTestMember(server)
    server.store.member(pk).trialUsed = true
    Screens.pauseFrames()
    Robolectric.buildActivity(Activity::class.java).setup() // so that MainActivity's window lays out (see host notes)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)
    tabs.selectedItemId = R.id.navigation_book
    Screens.settle(1000)
    tabs.selectedItemId = R.id.navigation_listening
    Screens.settle(1000)
    get<AppUserLogger>(AppUserLogger::class.java).logAndTriggerPurchaseEvent(ShareEvent.InAppReviewLike()) {}
    assertTrue(settleUntil(5) { ShadowDialog.getLatestDialog()?.isShowing == true })
    assertTrue(settleUntil(5) { ShadowDialog.getLatestDialog().findViewById<Button>(R.id.one_year_upgrade_button)!!.height > 0 }) // laid out
    return pk to activity
}
