/*
 * Checks AnnualRecapViewModel for the current year in two cases: a signed-in member with no recap
 * gets data whose hasAnnualRecap is false, and a guest gets no data at all; each case fetches its
 * own view model from Koin.
 */
package com.privovio.englishwidget.ui.report

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import java.time.Year
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The personal recap is the member's own; a guest gets none. */
@RunWith(RobolectricTestRunner::class)
class AnnualRecapTest {

    @get:Rule
    val standIn = StandInRule()

    private fun recap(): AnnualRecapViewModel {
        val viewModel = get<AnnualRecapViewModel>(AnnualRecapViewModel::class.java)
        viewModel.getAnnualRecapData(Year.now().value.toString())
        // The ten idle rounds give the fetch's queued work time to run, so in the guest case the
        // null check comes after the value had its chance to be posted.
        repeat(10) { Learner.idle() }
        return viewModel
    }

    @Test
    fun newMemberGetsAnEmptyRecapAndAGuestNone() {
        Learner.logIn(standIn.server)
        val member = recap()
        Learner.until { member.annualRecapData.value != null }
        assertFalse(member.annualRecapData.value!!.hasAnnualRecap)

        Learner.logOut()
        assertNull(recap().annualRecapData.value)
    }
}
