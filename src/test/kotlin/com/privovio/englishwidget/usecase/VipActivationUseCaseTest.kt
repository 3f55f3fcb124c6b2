/*
 * Checks VipActivationUseCase's limited-time VIP trial against the server that StandInRule
 * exposes, and how BillingUseCase then reports the licence. A new member starts Free and, once the
 * trial is granted, is reported as Paid. A second request is refused. A member already granted VIP
 * is refused and keeps a trialUntil of 0.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.signInTestMember
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VipActivationUseCaseTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each test reads the Koin context that the current rule set up.
     */
    private val koin get() = GlobalContext.get()
    /**
     * The current time in epoch seconds plus 259,200 seconds, which is three 86,400-second days.
     * For example, 1,700,000,000 becomes 1,700,259,200.
     */
    private fun threeDaysLater() = System.currentTimeMillis() / 1000 + 259_200

    @Test
    fun newMemberGetsTheTrialAndTheLicenceReadsPaid() = runBlocking {
        val pk = signInTestMember(standIn.server)
        val billing = koin.get<BillingUseCase>()
        assertEquals(ProductAuthorization.State.Free, billing.getAuthStatusV2(groupPk = 145L).getOrThrow().state)

        // `getOrThrow` surfaces a failed call as an exception, so a network error fails the test
        // rather than reading as a refusal.
        val granted = koin.get<VipActivationUseCase>().activationLimitVipRight(true, threeDaysLater()).getOrThrow()

        assertTrue(granted.isAccepted)
        assertTrue(standIn.server.store.members.getValue(pk).trialUntil > 0)
        assertEquals(ProductAuthorization.State.Paid, billing.getAuthStatusV2(groupPk = 145L).getOrThrow().state)
    }

    @Test
    fun trialIsOneOffAndNotForPayingMembers() = runBlocking {
        // The use case is resolved once, and the test relies on it acting for whichever member is
        // signed in when each call runs.
        val vip = koin.get<VipActivationUseCase>()
        signInTestMember(standIn.server)
        assertTrue(vip.activationLimitVipRight(true, threeDaysLater()).getOrThrow().isAccepted)
        assertFalse(vip.activationLimitVipRight(true, threeDaysLater()).getOrThrow().isAccepted)

        // A second test member is signed in, so the refusal below is judged for the paying member
        // and not the one who already used the trial.
        val paying = signInTestMember(standIn.server)
        standIn.server.grantVip(paying)
        assertFalse(vip.activationLimitVipRight(true, threeDaysLater()).getOrThrow().isAccepted)
        assertEquals(0L, standIn.server.store.members.getValue(paying).trialUntil)
    }
}
