/*
 * Checks that the unit view model loads the words of each stage for the member's first unit. The
 * expected words come straight from the use case for the same unit and its own version type. The
 * test compares the flat word list, then each stage's words by sequence, then the pager index.
 */
package com.privovio.englishwidget.ui.collection.unit

import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.loginNewMember
import com.privovio.englishwidget.ui.waitUntil
import com.privovio.englishwidget.usecase.CollectionUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The unit screen's view model fills each stage of the unit with its words from the stand-in's WordContent. */
@RunWith(RobolectricTestRunner::class)
class UnitViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun unitStagesGetTheirWordsAndThePagerTheOpenStage() {
        standIn.server.loginNewMember()
        val useCase = getKoin().get<CollectionUseCase>()
        val (unit, stageWords) = runBlocking {
            val level = useCase.getUserMapCollectionList()!!.first.first()
            level to useCase.getCollectionStageWordsByVersionType(level.id, level.versionType)!!
        }
        val viewModel = getKoin().get<UnitViewModel>()
        viewModel.collectionItemModel = unit
        viewModel.initCollectionWord()
        // Both conditions must hold, so the collection below is read only after loading has ended,
        // not merely after words arrive.
        waitUntil { viewModel.allWords.value != null && !viewModel.showLoading.value }

        val loaded = viewModel.collection.value!!
        assertTrue(stageWords.isNotEmpty())
        // Words are compared by sequence, in stage order and then word order within each stage.
        assertEquals(stageWords.flatMap { it.words }.map { it.sequence }, viewModel.allWords.value!!.map { it.sequence })
        // Each item is matched to its stage by id. An item with no matching stage entry must have
        // no words, since orEmpty turns the missing list into an empty one.
        loaded.items.forEach { item ->
            assertEquals(stageWords.firstOrNull { it.stage == item.id }?.words.orEmpty().map { it.sequence }, item.word.map { it.sequence })
        }
        assertEquals(0, viewModel.resetPagerIndex.value) // a new member's open stage is the first
    }
}
