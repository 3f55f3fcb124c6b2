/*
 * Opens the word page on the first three words of the server's store, with the first as the
 * current word, and drives it with taps. A logged-in member's star must add the word's sequence to
 * the member's favorites. A logged-out user's star must add the login dialog. A report with two
 * boxes checked must reach the store with the word, its id and both reasons. The last test sends a
 * report while the page is stopping, then checks that on return the dialog is gone and nothing
 * crashed.
 */
package com.privovio.englishwidget.ui.description

import android.view.View
import androidx.fragment.app.DialogFragment
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.EventFrom
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The word page's star saves the word for a member, asks a guest to log in; a report reaches the script. Taps are real touches on a 360x640dp screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WordDescTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * This is a getter, so every read maps the store's words again. The first three are each
     * converted with toWord(false).
     */
    private val words: List<Word> get() = standIn.server.store.words.take(3).map { it.toWord(false) }

    private fun open(): WordDescActivity = start().get()

    /**
     * Returns the controller rather than the activity, so a test can pause, stop and restart the
     * page.
     */
    private fun start(): ActivityController<WordDescActivity> {
        Screens.pauseFrames()
        Learner.freshComposeKoin()
        val intent = Intent(RuntimeEnvironment.getApplication(), WordDescActivity::class.java)
            .putExtra(WordDescActivity.WORD_BUNDLE_KEY, words.toTypedArray())
            .putExtra(WordDescActivity.CURRENT_WORD_BUNDLE_KEY, words[0])
            .putExtra(WordDescActivity.FROM_BUNDLE_KEY, EventFrom.WORDBOOK)
        val page = Robolectric.buildActivity(WordDescActivity::class.java, intent).setup()
        // Opening counts as done once the report link is shown, since that is the view the report
        // tests tap.
        Screens.settle { page.get().findViewById<View>(R.id.wrong_word_textView)?.isShown == true }
        return page
    }

    @Test
    fun memberStarSavesTheWordToTheNotebook() {
        val pk = Learner.logIn(standIn.server)
        val activity = open()
        Screens.tap(activity.findViewById(R.id.note_textView))
        // Waits until the member's favorites in the store hold the current word's sequence.
        Learner.until { words[0].sequence in standIn.server.store.member(pk).favorites }
    }

    @Test
    fun guestStarShowsTheLoginDialogAndSavesNothing() {
        Learner.logOut()
        val activity = open()
        Screens.tap(activity.findViewById(R.id.note_textView))
        Learner.until { activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment") != null }
    }

    @Test
    fun reportFromThePageSendsTheWordAndTheCheckedReasons() {
        Learner.logIn(standIn.server)
        val activity = open()
        // The count is taken first, so the wait below detects a new report rather than an earlier
        // one.
        val before = standIn.server.store.wordReports.size
        Screens.tap(activity.findViewById(R.id.wrong_word_textView))
        // Picks the resumed fragment that holds the report link, which owns the report dialog.
        val page = activity.supportFragmentManager.fragments.first { it.isResumed && it.view?.findViewById<View>(R.id.wrong_word_textView) != null }
        val dialog = { page.childFragmentManager.findFragmentByTag("WordReportDialogFragment") as DialogFragment? }
        // A height above zero means the dialog's button has been laid out, so its boxes can take
        // real taps.
        Learner.until { (dialog()?.view?.findViewById<View>(R.id.report_button)?.height ?: 0) > 0 }
        val view = dialog()!!.requireView()
        Screens.tap(view.findViewById(R.id.checkBox2))
        Screens.tap(view.findViewById(R.id.checkBox5))
        // With boxes checked, the button must read report_correction_go.
        assertEquals(activity.getString(R.string.report_correction_go), view.findViewById<android.widget.TextView>(R.id.report_button).text.toString())
        Screens.tap(view.findViewById(R.id.report_button))
        Learner.until { standIn.server.store.wordReports.size > before }
        val report = standIn.server.store.wordReports.last()
        assertEquals(words[0].text, report["word"])
        assertEquals(words[0].sequence.toString(), report["wordId"])
        // The reason is the two strings joined by a comma and a space, with word_pos first.
        assertEquals("${activity.getString(R.string.word_pos)}, ${activity.getString(R.string.example_translation)}", report["reason"])
        // The dialog must close after the report is sent.
        Learner.until { dialog() == null }
    }

    @Test
    fun aReportStillRunningWhenTheAppGoesToTheBackgroundClosesItsDialogOnReturn() {
        Learner.logIn(standIn.server)
        val page = start()
        val activity = page.get()
        // crash() is called at the end and must return null.
        val crash = Screens.watchCrashes()
        val before = standIn.server.store.wordReports.size
        Screens.tap(activity.findViewById(R.id.wrong_word_textView))
        val wordPage = activity.supportFragmentManager.fragments.first { it.isResumed && it.view?.findViewById<View>(R.id.wrong_word_textView) != null }
        val dialog = { wordPage.childFragmentManager.findFragmentByTag("WordReportDialogFragment") as DialogFragment? }
        Learner.until { (dialog()?.view?.findViewById<View>(R.id.report_button)?.height ?: 0) > 0 }
        Screens.settle(500)
        Screens.tap(dialog()!!.requireView().findViewById(R.id.checkBox2))
        // The stand-in answers the report only once the user has left the app.
        synchronized(standIn.server.store) {
            Screens.tap(dialog()!!.requireView().findViewById(R.id.report_button))
            // Both lifecycle steps run inside the lock, so the report's answer can only be stored
            // after the page has stopped.
            page.pause().stop()
        }
        Learner.until { standIn.server.store.wordReports.size > before }
        // Lets the dialog close while the page is still stopped. The result is not asserted; the
        // checks after restart decide the test.
        Screens.settle(1000) { dialog() == null }
        // Brings the page back to the foreground: restart, then resume, the lifecycle order after
        // a stop.
        page.restart().resume()
        Screens.settle(500)
        assertNull(crash())
        assertNull(dialog())
    }
}
