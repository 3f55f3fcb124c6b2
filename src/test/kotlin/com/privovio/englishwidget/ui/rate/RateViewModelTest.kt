/*
 * Logs in a new member and calls RateViewModel.addScore with NEW_WORD. Both the addPoint in
 * rateState and the sum of the member's points in the store must equal the content's
 * pointReasons.newWord value.
 */
package com.privovio.englishwidget.ui.rate

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.point.PointReasonType
import com.privovio.englishwidget.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** Points for learned words are added on the server (User/Point) and shown. */
@RunWith(RobolectricTestRunner::class)
class RateViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun addScoreStoresThePoints() {
        val pk = standIn.server.loginNewMember()
        val viewModel = getKoin().get<RateViewModel>()
        viewModel.addScore(PointReasonType.NEW_WORD)
        // addPoint starts at 0, so a non-zero value means the server's answer arrived.
        waitUntil { viewModel.rateState.value.addPoint != 0 }
        val newWord = standIn.server.store.content.pointReasons.newWord
        assertEquals(newWord, viewModel.rateState.value.addPoint)
        // The sum is read while holding the store's monitor. For a fresh member it must equal
        // exactly the one award.
        assertEquals(newWord, synchronized(standIn.server.store) { standIn.server.store.sum(standIn.server.store.member(pk), "points") })
    }
}
