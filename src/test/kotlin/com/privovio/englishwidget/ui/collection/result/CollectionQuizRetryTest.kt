/*
 * Checks that a result screen opened after a quiz with two wrong answers hands those answers back
 * when its retry button is tapped. The screen must finish with RESULT_OK, and its result intent
 * must carry an array of exactly two entries.
 */
package com.privovio.englishwidget.ui.collection.result

import android.app.Activity
import android.view.View
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** After a failed unit quiz the result page's retry button, tapped, hands the wrong answers back to retry them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CollectionQuizRetryTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun failedQuizRetriesItsWrongAnswers() {
        val activity = standIn.openUnitQuizResult(wrong = 2)
        Screens.tap(activity.findViewById<View>(R.id.item_score_retry).findViewById(R.id.retry_button))
        // The result code and intent are read only after the screen finishes.
        Learner.until { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // There are two entries, one for each of the two questions built with answer value 0.
        assertEquals(2, shadowOf(activity).resultIntent.getParcelableArrayExtra(CollectionQuizAnswerActivity.EXTRA_RESULT_DATA)!!.size)
    }
}
