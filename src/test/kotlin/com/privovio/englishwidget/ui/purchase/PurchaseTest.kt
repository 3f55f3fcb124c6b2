package com.privovio.englishwidget.ui.purchase

import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun paywallWithoutPlayStoreShowsNotPaidAndRestoreFails() {
        signInTestMember(standIn.server)
        Screens.pauseFrames()
        val activity = Robolectric.buildActivity(
            PurchaseActivity::class.java,
            PurchaseActivity.createIntent(RuntimeEnvironment.getApplication(), "profile")
        ).create().start().resume().get()
        val viewModel = (PurchaseActivity::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(activity) as Lazy<*>).value as PurchaseViewModel
        settleUntil { !viewModel.isLoading.value }
        assertFalse(viewModel.isVip.value)

        viewModel.recoverPurchase()
        assertTrue(settleUntil { viewModel.toastTextId.value == R.string.purchase_restore_fail })
        assertEquals(AuthorityEvent.RestoreFail, viewModel.authorityEvent.value)
        assertFalse(viewModel.isVip.value)
    }
}
