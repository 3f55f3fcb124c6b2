/*
 * Checks the rating prompt state in RatingDataStore. There is no prompt at first, CollectOne after
 * one collect, and None again once that prompt is marked shown.
 */
package com.privovio.englishwidget.model.persistence.datastore

import com.privovio.englishwidget.StandInRule
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class RatingDataStoreTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun firstCollectShowsRatingPromptOnce() = runBlocking {
        val store = get<RatingDataStore>(RatingDataStore::class.java)
        assertEquals(RatingShowType.None, store.showRatingType.first())
        // One recorded collect is enough to make CollectOne the pending prompt.
        store.addCollectTime()
        assertEquals(RatingShowType.CollectOne, store.showRatingType.first())
        // Marking CollectOne as shown clears it, so that prompt is offered only once.
        store.setHasShowRatingType(RatingShowType.CollectOne)
        assertEquals(RatingShowType.None, store.showRatingType.first())
    }
}
