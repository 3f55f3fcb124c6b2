package com.privovio.englishwidget

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ShareEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeteredPaywallTest {

    @get:Rule
    val standIn = StandInRule()

    @After
    fun unpublish() {
        FirebaseRemoteConfig.getInstance().published.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun pastDailyLimitLoggedOutUserGetsLoginDialog() {
        FirebaseRemoteConfig.getInstance().published["purchaseVIP"] =
            """{"name":"seg","limitCount":1,"dialogImageUrl":"","text":"t","events":[{"event":"in_app_review_like","weight":1,"dialogImageUrl":""}]}"""
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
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
}
