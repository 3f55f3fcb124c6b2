/*
 * Checks that the calendar event id is stored per user key, and that a later write for one user
 * replaces only that user's id.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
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
class CalendarDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun eventIdIsReplacedPerUserAndKeepsOtherUsers() = runBlocking {
        val store = get<CalendarDataStore>(CalendarDataStore::class.java)
        // A user with no write yet reads null.
        assertNull(store.getUserCalendarEventId("ds-user-a").first())

        store.setUserCalendarEventId("ds-user-a", 11L)
        store.setUserCalendarEventId("ds-user-b", 22L)
        // This second write for ds-user-a comes after ds-user-b's, so the asserts below show that
        // the replacement keeps the other entry: a ends at 33 and b stays at 22.
        store.setUserCalendarEventId("ds-user-a", 33L)

        assertEquals(33L, store.getUserCalendarEventId("ds-user-a").first())
        assertEquals(22L, store.getUserCalendarEventId("ds-user-b").first())
    }
}
