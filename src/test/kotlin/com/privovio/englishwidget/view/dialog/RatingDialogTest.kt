/*
 * Checks that the rating dialog's like button opens the app's store page and closes the dialog.
 * One collect time is recorded first, which the data store reports as the CollectOne rating type.
 * The dialog is then shown over a plain FragmentActivity. After the tap, the next started activity
 * must be a VIEW intent for the app's market page, and the dialog must be gone.
 */
package com.privovio.englishwidget.view.dialog

import android.content.Intent
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.persistence.datastore.RatingDataStore
import com.privovio.englishwidget.model.persistence.datastore.RatingShowType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RatingDialogTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun likeOpensStorePage() {
        val store = get<RatingDataStore>(RatingDataStore::class.java)
        // One recorded collect time is what moves the rating type to CollectOne, checked on the
        // next line from the flow's first value.
        runBlocking { store.addCollectTime() }
        assertEquals(RatingShowType.CollectOne, runBlocking { store.showRatingType.first() })

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RatingDialogFragment()
        dialog.show(activity.supportFragmentManager, "rating")
        Screens.settle(500)
        // The label check confirms the layout in use has the like button before it is tapped.
        assertEquals(activity.getString(R.string.english_fun_endorsement), dialog.requireView().findViewById<Button>(R.id.like_button).text.toString())
        Screens.tap(dialog.requireView().findViewById(R.id.like_button))
        // Runs the click's posted work, so the started activity and the dismissal are both in
        // place before the asserts.
        ShadowLooper.idleMainLooper()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The market URI must name the app's own package as its id.
        assertEquals("market://details?id=com.privovio.englishwidget", opened.data.toString())
        assertFalse(dialog.isAdded)
    }
}
