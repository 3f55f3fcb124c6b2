/*
 * Checks that trigger event counts for one day add up across event names. The total is read
 * through both the triggerEventCount flow and getTriggerEventCount().
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseTriggerEventDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun countsOfOneDayAddUpOverEvents() = runBlocking {
        val store = get<PurchaseTriggerEventDataStore>(PurchaseTriggerEventDataStore::class.java)
        store.setTriggerEvent("ds-lock", 1)
        // The stored total may already hold counts from earlier writes, so the baseline is read
        // after the first write and only the difference is asserted.
        val start = store.triggerEventCount.first()

        store.setTriggerEvent("ds-lock", 2)
        store.setTriggerEvent("ds-limit", 3)
        // The 2 and 3 added after the baseline give start + 5, whichever event name each count was
        // stored under.
        assertEquals(start + 5, store.getTriggerEventCount().first())
    }
}
