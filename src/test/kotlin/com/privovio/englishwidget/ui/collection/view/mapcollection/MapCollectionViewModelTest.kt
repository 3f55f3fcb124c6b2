/*
 * Checks that the map view model, refreshed for a new member, lists every level from the server's
 * content in the same order. The first level must be open and the next two locked.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The map pages show the server's toasts with the member's progression (first toast open, the rest locked). */
@RunWith(RobolectricTestRunner::class)
class MapCollectionViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun mapShowsTheToastsWithTheMembersProgress() {
        standIn.server.loginNewMember()
        val viewModel = getKoin().get<MapCollectionViewModel>()
        viewModel.refresh() // as MapCollectionFragment does on resume
        // Waits until at least one page exists. The pages are then flattened, so the toasts of all
        // pages are compared together.
        waitUntil { viewModel.mapCollectionPages.value.isNotEmpty() }
        val toasts = viewModel.mapCollectionPages.value.flatMap { it.mapCollections }.map { it.collectionItemModel }
        assertEquals(standIn.server.store.content.levels.map { it.id }, toasts.map { it.id })
        // The expected list has three entries, so the id check above only passes together with it
        // when the content holds three levels.
        assertEquals(listOf(CollectionProgress.OnProgressOrUnlock, CollectionProgress.Lock, CollectionProgress.Lock), toasts.map { it.progress })
    }
}
