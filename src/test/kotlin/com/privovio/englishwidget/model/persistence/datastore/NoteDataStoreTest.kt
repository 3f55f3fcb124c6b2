/*
 * Checks NoteDataStore's per-user note sequence, which removeOrAddNoteSequence toggles and
 * returns. Also checks the flag that the add tip was shown.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoteDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun noteSequenceTogglesPerUserAndAddTipStaysShown() = runBlocking {
        val store = get<NoteDataStore>(NoteDataStore::class.java)
        // A second user is seeded first, so the test can see that toggles on ds-user leave that
        // user's list alone.
        store.setUserTOEICNoteSequence("ds-user-b", listOf(7))
        store.setUserTOEICNoteSequence("ds-user", listOf(1, 2))

        // 3 is absent, so it is appended at the end: [1, 2] becomes [1, 2, 3].
        assertEquals(listOf(1, 2, 3), store.removeOrAddNoteSequence("ds-user", 3))
        // 1 is present, so it is removed and the rest keep their order: [2, 3].
        assertEquals(listOf(2, 3), store.removeOrAddNoteSequence("ds-user", 1))
        // ds-user-b still holds only [7], and the absent 1 is appended to give [7, 1].
        assertEquals(listOf(7, 1), store.removeOrAddNoteSequence("ds-user-b", 1))

        store.setHasShowAddTOEIC(true)
        assertTrue(store.hasShowAddTOEIC.first())
    }
}
