/*
 * Publishes a purchaseVIP remote-config rule and opens the metered popup through openMeteredPopup.
 * Tapping the popup's picture must start PurchaseActivity for a result. The paywall is built from
 * that intent, the next Play purchase is approved, the month plan is chosen, and the list is
 * scrolled to upgrade. Afterwards the member's paid-until in the store must lie after now and
 * before now plus 40 days. unpublish runs after each test so later tests don't see this rule.
 */
package com.privovio.englishwidget.ui.purchase

import com.android.billingclient.api.PlayStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.openMeteredPopup
import com.privovio.englishwidget.settleUntil
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** The metered popup's picture opens the full paywall, where a member chooses the month plan and buys it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PopupPaywallTest {

    @get:Rule
    val standIn = StandInRule()

    @After
    fun unpublish() {
        // Published values are cleared and activated again, so the next test starts from an
        // unpublished config.
        FirebaseRemoteConfig.getInstance().published.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun thePopupsPictureOpensThePaywallWhereTheMonthPlanIsBought() {
        // No picture in the rule: the popup shows its own.
        FirebaseRemoteConfig.getInstance().published["purchaseVIP"] =
            """{"name":"seg","limitCount":1,"dialogImageUrl":"","text":"t","events":[{"event":"in_app_review_like","weight":2,"dialogImageUrl":""}]}"""
        // The rule is activated after it is published, so it is live before the popup reads it.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val (pk, main) = standIn.openMeteredPopup()
        Screens.settle(500)

        // Earlier started activities are cleared, so the read after the tap returns the paywall's
        // intent.
        shadowOf(main).clearNextStartedActivities()
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.purchase_imageView))
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(PurchaseActivity::class.java.name, started.intent.component?.className)
        val paywall = Robolectric.buildActivity(PurchaseActivity::class.java, started.intent).setup().get()
        // The expected label is the month_plan string followed by " TWD 120", matched as one text.
        val month = paywall.getString(R.string.month_plan) + " TWD 120"
        assertTrue(Screens.settle(10000) { month in Screens.texts(paywall) })

        // Approval is set before the plan is tapped, so the purchase flow that follows completes.
        PlayStore.approveNextPurchase()
        Screens.tap(paywall, month)
        // The upgrade button stands below the plans: the list is scrolled up to it.
        Screens.nodes(paywall).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            .config[SemanticsActions.ScrollBy].action?.invoke(0f, 600f)
        Screens.settle(500)
        Screens.tap(paywall, paywall.getString(R.string.upgrade))
        val store = standIn.server.store
        // A month plan should leave paid-until after now but less than 40 days ahead, which a year
        // plan would exceed.
        assertTrue(settleUntil(15) { store.paidUntil(store.member(pk)) > store.now() })
        assertTrue(store.paidUntil(store.member(pk)) < store.now() + 40 * StandInServer.DAY)
    }
}
