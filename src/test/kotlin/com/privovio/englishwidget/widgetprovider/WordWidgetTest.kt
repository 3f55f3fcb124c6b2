/*
 * Drives the two toast widgets through WidgetUseCase's saved note list and position. The big
 * widget is created and advanced by UPDATE_ACTION broadcasts, one word per broadcast, wrapping
 * from the last word to the first. The small widget is then created to draw the current word.
 * Enabling the big widget queues one unique "UpdateWorker" job. With no notes, a broadcast leaves
 * the position at 0 and the message empty.
 */
package com.privovio.englishwidget.widgetprovider

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import androidx.work.WorkManager
import com.privovio.englishwidget.R
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.usecase.WidgetUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WordWidgetTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * Builds a Word with the given sequence and text, a translation of 譯 followed by the sequence,
     * and a bracketed field of KK[text], leaving the other fields fixed.
     */
    private fun word(seq: Int, text: String) =
        Word(seq, text, "n.", "譯$seq", "c", "c", "", null, "KK[$text]", null, null, null, null, false)

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the message text from the remote views Robolectric holds for the widget id.
     */
    private fun shown(id: Int): String =
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun tapShowsNextWordAndWrapsAndQueuesHourlyWorker() {
        get<WidgetUseCase>(WidgetUseCase::class.java).apply {
            setWidgetNotes(listOf(word(1, "apple"), word(2, "banana")))
            setWidgetNotePosition(0)
        }
        val big = shadowOf(AppWidgetManager.getInstance(app)).createWidget(EnglishBgToastAppWidget::class.java, R.layout.english_app_bg_widget)
        // The message starts with the word, its bracketed form and its translation, each on its
        // own line.
        assertTrue(shown(big).startsWith("apple\n[apple]\n譯1"))

        // Each broadcast must be followed by idling the main looper, so the provider's update has
        // been drawn before the text is read.
        app.sendBroadcast(Intent(app, EnglishBgToastAppWidget::class.java).setAction(EnglishBgToastAppWidget.UPDATE_ACTION))
        ShadowLooper.idleMainLooper()
        assertTrue(shown(big).startsWith("banana"))

        // The next tap moves on from the last word back to the first.
        app.sendBroadcast(Intent(app, EnglishBgToastAppWidget::class.java).setAction(EnglishBgToastAppWidget.UPDATE_ACTION))
        ShadowLooper.idleMainLooper()
        assertTrue(shown(big).startsWith("apple"))

        // The small widget draws the current word as it is added.
        val small = shadowOf(AppWidgetManager.getInstance(app)).createWidget(EnglishSmallToastAppWidget::class.java, R.layout.english_small_toast_app_widget)
        // The small widget is created while position points back at the first word, so it shows
        // "apple" without any broadcast.
        assertTrue(shown(small).startsWith("apple"))

        EnglishBgToastAppWidget().onEnabled(app)
        // Unique work is looked up by name; exactly one entry shows that enabling queued it once.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateWorker").get()
        assertEquals(1, work.size)
    }

    @Test
    fun noNotesLeavesWidgetUntouched() {
        get<WidgetUseCase>(WidgetUseCase::class.java).setWidgetNotes(emptyList())
        val id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(EnglishBgToastAppWidget::class.java, R.layout.english_app_bg_widget)
        app.sendBroadcast(Intent(app, EnglishBgToastAppWidget::class.java).setAction(EnglishBgToastAppWidget.UPDATE_ACTION))
        ShadowLooper.idleMainLooper()
        // With an empty list, the broadcast neither moves the position nor writes any text.
        assertEquals(0, get<WidgetUseCase>(WidgetUseCase::class.java).getWidgetNotePosition())
        assertEquals("", shown(id))
    }
}
