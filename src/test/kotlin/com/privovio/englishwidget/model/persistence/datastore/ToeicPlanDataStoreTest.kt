/*
 * Checks that a TOEIC plan is stored per user with its daily word count, month count and two
 * certificates. Each stored certificate is matched back to its enum value by comparing the stored
 * title with the text of the value's toeicCertTextId.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ToeicPlanDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun planIsStoredPerUserWithCertificatesFoundAgainByTitle() = runBlocking {
        val store = get<ToeicPlanDataStore>(ToeicPlanDataStore::class.java)
        // A user with no plan stored reads null rather than a default plan.
        assertNull(store.getToeicPlan("ds-user").first())

        // The arguments are 20 words a day, 3 months, current certificate Orange and target Gold,
        // and they are read back in that order below.
        store.setUserToeicPlan("ds-user", 20, 3, Certificate.Orange, Certificate.Gold)
        val plan = store.getToeicPlan("ds-user").first()!!
        assertEquals(20, plan.dayLearnWord)
        assertEquals(3, plan.learnMonth)
        // ToeicPlanUseCase maps a stored certificate back by its title.
        assertEquals(Certificate.Orange, Certificate.values().first { it.toeicCertTextId.text == plan.currentCertificate.title })
        // first returns the first enum value whose text matches and throws if none matches, so a
        // missing title fails the test.
        assertEquals(Certificate.Gold, Certificate.values().first { it.toeicCertTextId.text == plan.targetCertificate.title })
        // Another user key sees no plan.
        assertNull(store.getToeicPlan("ds-other").first())
    }
}
