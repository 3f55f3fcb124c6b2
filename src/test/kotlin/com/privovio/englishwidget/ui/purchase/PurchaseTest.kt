/*
 * Runs PurchaseActivity over a MainActivity for a signed-in member whose trial is used up, so the
 * member starts unpaid. It switches tabs behind the paywall, taps upgrade and checks that the
 * user-cancel failure leaves isVip false and shows the retry toast. After grantVip, a tap on
 * restore must yield RestoreSuccess and isVip true. The view model is read from the activity by
 * reflection, so these checks see the instance the screen drives.
 */
package com.privovio.englishwidget.ui.purchase

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.purchase.model.exception.PurchaseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun paywallShowsPlansUpgradeEndsUnpaidAndRestoreAsksLoginCheck() {
        val pk = signInTestMember(standIn.server)
        standIn.server.store.member(pk).trialUsed = true // the map's 72-hour trial is had already, so the member stays unpaid
        Screens.pauseFrames()
        Robolectric.buildActivity(Activity::class.java).setup() // so that MainActivity's window lays out (see host notes)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(
            PurchaseActivity::class.java,
            PurchaseActivity.createIntent(RuntimeEnvironment.getApplication(), "profile")
        ).setup().get()
        // The field viewModel$delegate holds a Lazy; its value is the PurchaseViewModel the
        // activity uses, rather than a separate one from Koin.
        val viewModel = (PurchaseActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(activity) as Lazy<*>).value as PurchaseViewModel
        val month = activity.getString(R.string.month_plan) + " TWD 120"
        // Both plan labels, month at TWD 120 and year at TWD 999, must be shown before anything is
        // tapped.
        assertTrue(Screens.settle(10000) { month in Screens.texts(activity) })
        assertTrue(activity.getString(R.string.year_plan) + " TWD 999" in Screens.texts(activity))
        // Tabs switched behind the paywall: the tab left behind ends its own billing connection, not the paywall's.
        val tabs = main.findViewById<BottomNavigationView>(R.id.nav_view)
        // Two tab switches in MainActivity with settles between them, made while the paywall stays
        // open.
        tabs.selectedItemId = R.id.navigation_book
        Screens.settle(1000)
        tabs.selectedItemId = R.id.navigation_listening
        Screens.settle(1000)

        // Play's purchase sheet is closed by the user: the member stays unpaid.
        assertTrue(Screens.click(activity, activity.getString(R.string.upgrade)))
        val failText = activity.getString(R.string.purchase_fail_retry)
        assertTrue(settleUntil { ShadowToast.getTextOfLatestToast() == failText })
        // The cast fails the test when the last event is not Fail; its throwable must be
        // UserCancel.
        assertEquals(PurchaseException.Google.UserCancel, (viewModel.authorityEvent.value as AuthorityEvent.Fail).throwable)
        assertFalse(viewModel.isVip.value)

        // Restore holds no Play purchase to hand over; the licence comes from LoginCheck.
        standIn.server.grantVip(pk)
        // The first node able to ScrollToIndex is scrolled to index 4, so the restore row is laid
        // out before it is clicked.
        Screens.nodes(activity).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
            .config[SemanticsActions.ScrollToIndex].action?.invoke(4)
        Screens.settle(500)
        assertTrue(Screens.click(activity, activity.getString(R.string.restore_purchase)))
        // Restore succeeds first, and isVip is then awaited separately, since it may update later.
        assertTrue(settleUntil { viewModel.authorityEvent.value == AuthorityEvent.RestoreSuccess })
        assertTrue(settleUntil { viewModel.isVip.value })
    }
}
