package com.privovio.englishwidget.ui.note

import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.usecase.EnglishUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** J20: a word saved to the notebook is listed under All and its category, and practice draws from it. */
@RunWith(RobolectricTestRunner::class)
class NoteTest {

    @get:Rule
    val standIn = StandInRule()

    private fun noteCategories(): NoteCategoryViewModel {
        val viewModel = get<NoteCategoryViewModel>(NoteCategoryViewModel::class.java)
        viewModel.initNoteCategoryModelList()
        Learner.until { viewModel.noteWordData.value != null && viewModel.loading.value == false }
        return viewModel
    }

    @Test
    fun savedWordIsListedInTheNotebookAndPractised() {
        val pk = Learner.logIn(standIn.server)
        val word = standIn.server.store.words[5].toWord(false)
        Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).saveOrRemoveWordInNotebook(word) }
        assertEquals(setOf(word.sequence), standIn.server.store.member(pk).favorites)

        val categories = noteCategories()
        assertEquals(listOf("All", word.category), categories.noteWordData.value!!.map { it.enName })
        assertEquals(1, categories.noteCount.value)
        categories.chapterClick(categories.noteWordData.value!![1])
        Learner.until { categories.noteClick.value != null }

        val note = get<NoteViewModel>(NoteViewModel::class.java)
        note.fetchWord(categories.noteClick.value!!.first)
        Learner.until { note.noteWordData.value != null }
        note.practiceClick()
        assertEquals(listOf(word.sequence) to 1, note.practiceWord.value!!.let { (w, n) -> w.map { it.sequence } to n })
    }

    @Test
    fun guestNotebookIsEmptyWhateverWasSaved() {
        Learner.logIn(standIn.server)
        val word = standIn.server.store.words[6].toWord(false)
        Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).saveOrRemoveWordInNotebook(word) }
        Learner.logOut()
        val categories = noteCategories()
        assertTrue(categories.noteWordData.value!!.isEmpty())
        assertTrue(Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).getSaveNotes() }.isEmpty())
    }
}
