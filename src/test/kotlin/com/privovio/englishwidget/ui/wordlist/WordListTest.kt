/*
 * Covers the word database through EnglishUseCase and WordListViewModel, plus one on-screen tap in
 * WordListActivity. The first test checks that the categories follow the stored words' categories
 * in order, and that one category lists exactly its own words. The second taps the topmost visible
 * star and expects the server to record that word as a favorite. The third checks that an unknown
 * category gives an empty list rather than failing.
 */
package com.privovio.englishwidget.ui.wordlist

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.Category
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.usecase.EnglishUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The word database's categories and a category's word list, from UserWord/GetLatestWordSet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WordListTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun categoryListShowsThatCategorysWords() {
        val words = standIn.server.store.words
        val categories = Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).getCategory() }
        // The category names must equal the distinct word categories in first-seen order, with
        // nothing extra and nothing missing.
        assertEquals(words.map { it.category }.distinct(), categories.map { it.enName })

        val name = categories.last().enName
        val viewModel = get<WordListViewModel>(WordListViewModel::class.java)
        // The name is passed upper-cased while the expected category keeps its stored case, so
        // this also checks that the lookup ignores letter case.
        viewModel.fetchWords(name.uppercase())
        Learner.until { viewModel.fragmentWordList.value != null }
        assertEquals(name, viewModel.category.value?.enName)
        // The view model's grouped word list is flattened, and its sequences must match the stored
        // words of that category in the same order.
        assertEquals(words.filter { it.category == name }.map { it.sequence },
            viewModel.fragmentWordList.value!!.flatten().map { it.sequence })
    }

    @Test
    fun firstRowStarSavesItsWordByATap() {
        val pk = Learner.logIn(standIn.server)
        Screens.pauseFrames()
        val category = Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).getCategory() }.first()
        val intent = Intent(RuntimeEnvironment.getApplication(), WordListActivity::class.java)
            .putExtra(WordListActivity.EXTRA_CATEGORY, category)
        val activity = Robolectric.buildActivity(WordListActivity::class.java, intent).setup().get()
        // A lambda, so each call searches the view pager again and sees stars added by later
        // layout passes.
        val stars = { shown(activity.findViewById(R.id.viewPager), R.id.note_imageView) }
        Screens.settle { stars().isNotEmpty() }
        // Picks the star with the smallest y position in the window, which is the first row's star
        // whichever page child it belongs to.
        Screens.tap(stars().minBy { IntArray(2).also(it::getLocationInWindow)[1] })
        // The first stored word of that category is the one expected to be saved by tapping the
        // top row.
        val first = standIn.server.store.words.first { it.category == category.enName }.sequence
        Learner.until { first in standIn.server.store.member(pk).favorites }
    }

    @Test
    fun categoryWithoutWordsGivesAnEmptyList() {
        val category = Category("No Such Category", "沒有這個類別")
        // The category's names are not in the store, so the use case must return an empty list and
        // not null or an error.
        val words = Learner.await { get<EnglishUseCase>(EnglishUseCase::class.java).getWordsByCategory(category) }
        assertEquals(emptyList<Word>(), words)
    }

    /**
     * Walks the view tree depth-first and collects every shown view with the given id. A ViewGroup
     * is checked itself and then its children; a leaf adds only itself when it matches.
     */
    private fun shown(v: View, id: Int): List<View> =
        (if (v.id == id && v.isShown) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it), id) } else emptyList())
}
