/*
 * Checks, against the AuthorizationDataStore that Koin provides to a freshly started app, that the
 * VIP flag and the bought product id are kept separately for each member key. Each value is read
 * as the first value of a flow.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthorizationDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun vipAndProductAreStoredPerMemberAndVipIsFalseUnlessStored() = runBlocking {
        val store = get<AuthorizationDataStore>(AuthorizationDataStore::class.java)
        // A member never written reads as not VIP and with no product, so the defaults are false
        // and null rather than an error.
        assertFalse(store.getUserIsVip("ds-member-a").first())
        assertNull(store.getBuyProductId("ds-member-a").first())

        store.setUserAuthorization("ds-member-a", true)
        store.setUserBuyProductId("ds-member-a", "month")
        assertTrue(store.getUserIsVip("ds-member-a").first())
        assertEquals("month", store.getBuyProductId("ds-member-a").first())
        // The writes for ds-member-a leave ds-member-b at the defaults, so one member's entries do
        // not show up under another key.
        assertFalse(store.getUserIsVip("ds-member-b").first())
        assertNull(store.getBuyProductId("ds-member-b").first())

        // Writing false after true must overwrite the stored flag, not be ignored.
        store.setUserAuthorization("ds-member-a", false)
        assertFalse(store.getUserIsVip("ds-member-a").first())
    }
}
