/*
 * Checks when GradeDataStore treats a grade settlement as new, by comparing it with the last one
 * stored through setLastSettlement. Only the two period values vary between cases. Both values
 * must differ from the stored ones for the settlement to count as new.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.grade.Grade
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.UserPreviousGrade
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GradeDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Builds a settlement that differs only in its two period numbers: the grades are
     * Grade.default, the change is Maintain and the two trailing counts are 0.
     */
    private fun settlement(from: Long, to: Long) =
        UserPreviousGrade(Grade.default, Grade.default, GradeChange.Maintain, from, to, 0, 0)

    @Test
    fun settlementIsNewOnlyWhenBothPeriodEndsDifferFromTheStoredOne() = runBlocking {
        val store = get<GradeDataStore>(GradeDataStore::class.java)
        val week1 = settlement(1_000L, 2_000L)
        assertTrue(store.checkSettlementIsNew(week1).first())

        store.setLastSettlement(week1)
        assertFalse(store.checkSettlementIsNew(week1).first())
        // The first value 1000 is the same as the stored one and only the second changes to 3000,
        // so the settlement still counts as not new.
        assertFalse(store.checkSettlementIsNew(settlement(1_000L, 3_000L)).first())
        // Both 2000 and 3000 differ from the stored 1000 and 2000, so the settlement counts as
        // new.
        assertTrue(store.checkSettlementIsNew(settlement(2_000L, 3_000L)).first())
    }
}
