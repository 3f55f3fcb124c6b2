/*
 * Checks the main collection view model after a toast's progress for level 1, item 1 is saved to
 * the server. In the view model, the first level's two items must show as complete and open. On
 * the server, the pokedex record for level 1 must hold stage progress values 2 and 1.
 */
package com.privovio.englishwidget.ui.collection.view.collection

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The small-toast collection first migrates the member's map progress (v2 PATCH), then shows it. */
@RunWith(RobolectricTestRunner::class)
class MainCollectionViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun collectionShowsTheMigratedProgress() {
        val pk = standIn.server.loginNewMember()
        // The save runs to completion before the view model loads, so loading sees the saved
        // progress.
        runBlocking {
            getKoin().get<CollectionUseCase>().saveToastProgressToServer(levelId = 1, itemId = 1, versionType = CollectionVersionType.MapCollection)
        }
        val viewModel = getKoin().get<MainCollectionViewModel>()
        viewModel.getCollection()
        waitUntil { viewModel.collection.value != null }
        val first = viewModel.collection.value!!.second.first()
        // The item order here follows the order of the collection's items.
        assertEquals(listOf(CollectionProgress.Complete, CollectionProgress.OnProgressOrUnlock), first.items.map { it.progress })
        // Progress values 2 and 1 pair with Complete and OnProgressOrUnlock above. They are read
        // under the store's lock from pokedex, not from map.
        assertEquals(listOf(2, 1), synchronized(standIn.server.store) {
            standIn.server.store.member(pk).pokedex.levels.getValue(1).stages.values.map { it.progress }
        })
    }
}
