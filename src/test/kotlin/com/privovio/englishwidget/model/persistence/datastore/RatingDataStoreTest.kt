package com.privovio.englishwidget.model.persistence.datastore

import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.app.Application
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingDataStoreTest {

    @Test
    fun firstCollectShowsRatingPromptOnce() = runBlocking {
        val store = RatingDataStore(RuntimeEnvironment.getApplication())
        assertEquals(RatingShowType.None, store.showRatingType.first())
        store.addCollectTime()
        assertEquals(RatingShowType.CollectOne, store.showRatingType.first())
        store.setHasShowRatingType(RatingShowType.CollectOne)
        assertEquals(RatingShowType.None, store.showRatingType.first())
    }
}
