/*
 * Drives the word tab's search on a 360x640dp xhdpi screen with native graphics, so views get real
 * sizes and taps land where a finger would. After login, MainActivity is switched to the book tab.
 * The first stored word's text is typed into the search box and the first result row is tapped.
 * The test then checks that the started WordDescActivity carries that same word, matched by
 * sequence.
 */
package com.privovio.englishwidget.ui.word

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.description.WordDescActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The word tab's search: a hit, tapped as a finger does on a 360x640dp screen, opens that word's page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WordSearchTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun tappedSearchHitOpensItsWord() {
        Learner.logIn(standIn.server)
        Screens.pauseFrames()
        Robolectric.buildActivity(Activity::class.java).setup() // so that MainActivity's window lays out (see host notes)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.settle(1000)
        // Choosing the book item makes the bottom navigation switch to that tab. The settle after
        // it lets the tab's fragment lay out before its views are looked up.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_book
        Screens.settle(1000)

        val word = standIn.server.store.words[0].toWord(false)
        val search = main.findViewById<EditText>(R.id.search_editText)
        Screens.tap(search)
        search.setText(word.text)
        val hits = main.findViewById<RecyclerView>(R.id.search_recyclerView)
        // Waits until the result list is visible and has at least one row, so the row at child
        // index 0 exists before it is tapped.
        Screens.settle { hits.isShown && hits.childCount > 0 }
        // Empties the queue of activities started so far, so the poll below can only see the one
        // the tap starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        Screens.tap(hits.getChildAt(0))

        var started: Intent? = null
        // The intent is polled until one appears, because the tap's handling may run after a later
        // frame.
        Learner.until { started = shadowOf(main).nextStartedActivity; started != null }
        assertEquals(WordDescActivity::class.java.name, started!!.component?.className)
        val shown = started!!.getParcelableExtra<Word>(WordDescActivity.CURRENT_WORD_BUNDLE_KEY)!!
        // Only the sequence is compared, which ties the opened page to the searched word without
        // depending on the word's other fields.
        assertEquals(word.sequence, shown.sequence)
    }
}
