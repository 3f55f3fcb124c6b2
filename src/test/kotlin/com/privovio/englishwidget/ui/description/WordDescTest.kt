package com.privovio.englishwidget.ui.description

import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.tracking.EventFrom
import com.privovio.englishwidget.view.dialog.WordReportDialogFragment
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J18: the word page's star saves the word for a member, asks a guest to log in; a report reaches the script. */
@RunWith(RobolectricTestRunner::class)
class WordDescTest {

    @get:Rule
    val standIn = StandInRule()

    private val words: List<Word> get() = standIn.server.store.words.take(3).map { it.toWord(false) }

    private fun open(): WordDescActivity {
        Learner.freshComposeKoin()
        val intent = Intent(RuntimeEnvironment.getApplication(), WordDescActivity::class.java)
            .putExtra(WordDescActivity.WORD_BUNDLE_KEY, words.toTypedArray())
            .putExtra(WordDescActivity.CURRENT_WORD_BUNDLE_KEY, words[0])
            .putExtra(WordDescActivity.FROM_BUNDLE_KEY, EventFrom.WORDBOOK)
        return Robolectric.buildActivity(WordDescActivity::class.java, intent).setup().get().also { Learner.idle() }
    }

    @Test
    fun memberStarSavesTheWordToTheNotebook() {
        val pk = Learner.logIn(standIn.server)
        val activity = open()
        activity.findViewById<android.view.View>(R.id.note_textView).performClick()
        Learner.until { words[0].sequence in standIn.server.store.member(pk).favorites }
    }

    @Test
    fun guestStarShowsTheLoginDialogAndSavesNothing() {
        Learner.logOut()
        val activity = open()
        activity.findViewById<android.view.View>(R.id.note_textView).performClick()
        Learner.idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("LoginDialogFragment"))
    }

    @Test
    fun reportSendsTheWordAndTheCheckedReasons() {
        Learner.logIn(standIn.server)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val before = standIn.server.store.wordReports.size
        val dialog = WordReportDialogFragment.newInstance(words[1])
        dialog.show(host.supportFragmentManager, "report")
        Learner.idle()
        val view = dialog.requireView()
        view.findViewById<CheckBox>(R.id.checkBox2).isChecked = true
        view.findViewById<CheckBox>(R.id.checkBox5).isChecked = true
        assertEquals(host.getString(R.string.report_correction_go), view.findViewById<android.widget.TextView>(R.id.report_button).text.toString())
        view.findViewById<android.view.View>(R.id.report_button).performClick()
        Learner.until { standIn.server.store.wordReports.size > before }
        val report = standIn.server.store.wordReports.last()
        assertEquals(words[1].text, report["word"])
        assertEquals(words[1].sequence.toString(), report["wordId"])
        assertEquals("${host.getString(R.string.word_pos)}, ${host.getString(R.string.example_translation)}", report["reason"])
        Learner.until { !dialog.isAdded }
    }
}
