/*
 * Exercises the word notebook against the standIn server. It saves a word through EnglishUseCase,
 * reads it back through NoteCategoryViewModel and NoteViewModel, drives the notebook screens by
 * taps and flips a practice card. A logged-in member's saved words are checked on the server as
 * favourites keyed by word sequence, while a logged-out guest sees nothing. The screen tests pause
 * frames and refresh Koin before building an activity, then settle until the views they need are
 * shown, which the shown helper finds by id anywhere in a view tree.
 */
package com.privovio.englishwidget.ui.note

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.ui.practice.PracticeActivity
import com.privovio.englishwidget.usecase.EnglishUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A word saved to the notebook is listed under All and its category, and practice draws from it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NoteTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Loads the categories and returns only once the list has arrived and loading has turned
     * false, so callers always read a finished list.
     */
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
        // The server keeps favourites as word sequences, so exactly this word's sequence must be
        // there.
        assertEquals(setOf(word.sequence), standIn.server.store.member(pk).favorites)

        val categories = noteCategories()
        // All comes first, then one entry for the saved word's category, which is index 1 below.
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
        // The word was saved while logged in; after logOut, both the category list and the saved
        // notes come back empty.
        val categories = noteCategories()
        assertTrue(categories.noteWordData.value!!.isEmpty())
        assertTrue(Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).getSaveNotes() }.isEmpty())
    }

    @Test
    fun notebookCardOpensItsWordsAndARowStarRemovesTheWord() {
        val pk = Learner.logIn(standIn.server)
        val word = standIn.server.store.words[5].toWord(false)
        Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).saveOrRemoveWordInNotebook(word) }
        Screens.pauseFrames()
        Learner.freshComposeKoin()
        val categories = Robolectric.buildActivity(NoteCategoryActivity::class.java).setup().get()
        val cards = categories.findViewById<RecyclerView>(R.id.recyclerView)
        // There are two cards, All and the saved word's category, and the second is tapped to open
        // that category's words.
        Screens.settle { cards.childCount == 2 }
        Screens.tap(cards.getChildAt(1))
        var started: Intent? = null
        // Polls until an activity start is recorded and keeps its intent to build NoteActivity.
        Learner.until { started = shadowOf(categories).nextStartedActivity; started != null }

        val note = Robolectric.buildActivity(NoteActivity::class.java, started).setup().get()
        // A lambda, so each call searches the pager afresh as its pages are laid out.
        val stars = { shown(note.findViewById(R.id.viewPager), R.id.note_imageView) }
        Screens.settle { stars().isNotEmpty() }
        Screens.tap(stars().single())
        // Tapping the only shown star removes the word on the server, leaving no favourites.
        Learner.until { standIn.server.store.member(pk).favorites.isEmpty() }
    }

    @Test
    fun practiceCardFlipsByATap() {
        Learner.logIn(standIn.server)
        Screens.pauseFrames()
        Learner.freshComposeKoin()
        val words = standIn.server.store.words.take(3).map { it.toWord(false) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PracticeActivity::class.java)
            .putExtra(PracticeActivity.EXTRA_WORD_KEY, words.toTypedArray())
        val practice = Robolectric.buildActivity(PracticeActivity::class.java, intent).setup().get()
        val pager = practice.findViewById<View>(R.id.viewPager)
        Screens.settle { shown(pager, R.id.cardView).isNotEmpty() }
        // The pager shows the current card whole and its neighbours' edges: the one in the middle is tapped.
        Screens.tap(shown(pager, R.id.cardView).minBy { Math.abs(IntArray(2).also(it::getLocationInWindow)[0] + it.width / 2 - pager.width / 2) })
        // The tap counts as a flip once a note text view is shown inside the pager.
        Learner.until { shown(pager, R.id.note_textView).isNotEmpty() }
    }

    /**
     * Walks the tree depth first and keeps each view with the id whose isShown is true, which also
     * needs every ancestor visible, so a card inside a hidden page is skipped even though it is in
     * the tree.
     */
    private fun shown(v: View, id: Int): List<View> =
        (if (v.id == id && v.isShown) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it), id) } else emptyList())
}
