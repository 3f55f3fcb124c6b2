/*
 * Runs WidgetActivity with nobody logged in. The first test clears the widget notes, opens the
 * activity and waits until it has filled them again. It then checks that the first note shows as
 * one label: its text, a line break and its translations. The second builds every category label
 * from EnglishUseCase and opens the category list. It then rotates the activity through a saved
 * Bundle and checks that picking the second category replaces the label.
 */
package com.privovio.englishwidget.ui.widget

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.usecase.EnglishUseCase
import com.privovio.englishwidget.usecase.WidgetUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetActivityTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun firstCategoryFeedsWidgetAndPreview() {
        Learner.logOut()
        Learner.freshComposeKoin()
        val widgetUseCase = get<WidgetUseCase>(WidgetUseCase::class.java)
        // Starting from an empty list means any notes found later must have been written by the
        // activity.
        widgetUseCase.setWidgetNotes(emptyList())
        Screens.pauseFrames()
        val activity = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        assertTrue(settleUntil(15) { widgetUseCase.getWidgetNotes().isNotEmpty() })
        val first = widgetUseCase.getWidgetNotes().first()
        // A matching label starts with the note's text followed by a newline and ends with its
        // translations.
        assertTrue(settleUntil(5) { Screens.texts(activity).any { it.startsWith(first.text + "\n") && it.endsWith(first.translations) } })
    }
}

/** A rotation with the category list open; the screen's label then follows the category the user picks. */
@RunWith(RobolectricTestRunner::class)
class WidgetActivityRotationTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aCategoryPickedAfterARotationIsTheOneShown() {
        Learner.logOut()
        Learner.freshComposeKoin()
        val categories = runBlocking { get<EnglishUseCase>(EnglishUseCase::class.java).getCategory() }
        // labels follows the order getCategory returns. labels[0] is expected to be the label
        // shown at start, and labels[1] is the one picked later.
        val labels = categories.map { RuntimeEnvironment.getApplication().getString(R.string.widget_category_text, it.enName, it.chName) }
        Screens.pauseFrames()
        val first = Robolectric.buildActivity(WidgetActivity::class.java).setup()
        assertTrue(settleUntil(15) { labels[0] in Screens.texts(first.get()) })
        Screens.tap(first.get(), labels[0])
        // Finding the dialog by its tag confirms the list is open before the rotation.
        assertTrue(settleUntil(5) { first.get().supportFragmentManager.findFragmentByTag("NoteListDialogFragment") != null })
        // The phone turns: the screen is saved, destroyed and made again from what it saved.
        val state = Bundle()
        // This call order mirrors a configuration change: pause, save into state, stop, destroy,
        // then setup(state) builds a new instance from the Bundle.
        first.pause().saveInstanceState(state).stop().destroy()
        val page = Robolectric.buildActivity(WidgetActivity::class.java).setup(state)
        assertTrue(settleUntil(15) { labels[0] in Screens.texts(page.get()) })
        // Whatever list the user now sees, or opens again, sets the label picked from it.
        val list = { Screens.windows(page.get()).last().findViewById<RecyclerView?>(R.id.recyclerView) }
        // After the rebuild the dialog may or may not be back, so the label is tapped to reopen it
        // only when no list is found.
        if (list() == null) Screens.tap(page.get(), labels[0])
        // More than one child must be laid out, so a row beyond the first is present to tap.
        assertTrue(settleUntil(5) { (list()?.childCount ?: 0) > 1 })
        // findViewsWithText fills the list with views whose text matches labels[1], and the first
        // one found is tapped.
        Screens.tap(ArrayList<View>().also { list()!!.findViewsWithText(it, labels[1], View.FIND_VIEWS_WITH_TEXT) }.first())
        assertTrue(settleUntil(5) { labels[1] in Screens.texts(page.get()) })
    }
}
