/*
 * Drives ProfileActivity under Robolectric with simulated finger touches. It checks that the
 * profile entries start the expected activities and that the three toggles flip the stored
 * environment setting. It also checks that the small-toast list shows loaded cards and opens a
 * unit, that the share sheet takes its own taps, and that a typed nickname reaches the member
 * store of standIn.server. openProfile, tapAndOpen and swipeTo form one path: build and settle the
 * page, swipe the target into the window, tap it, then read the class of the next started intent
 * from the activity's shadow. swipeTo is file-level and internal, so ProfileFragmentTest in the
 * same package uses it too.
 */
package com.privovio.englishwidget.ui.profile

import android.content.Intent
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.collection.view.collection.CollectionActivity
import com.privovio.englishwidget.ui.learn.LearningPlanActivity
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.privovio.englishwidget.ui.widget.WidgetActivity
import com.privovio.englishwidget.usecase.CollectionUseCase
import com.privovio.englishwidget.usecase.ToeicPlanUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/** By a finger on a 360x640 screen: the profile page's entries, toggles, share sheet and nickname. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileActivityTest {

    /**
     * The rule provides standIn.server, whose store each test logs in to and later reads back, for
     * example a member's nickname.
     */
    @get:Rule
    val standIn = StandInRule()

    /**
     * pauseFrames is called before the build and settle after setup, so the returned activity has
     * laid out and loaded before any swipe measures window positions.
     */
    private fun openProfile(): ProfileActivity {
        Screens.pauseFrames()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        Screens.settle(2000)
        return activity
    }

    /**
     * Returns null when the tap started no activity, which the share and edit tests assert.
     * Robolectric's nextStartedActivity removes the intent it returns, so each call sees only what
     * its own tap started.
     */
    private fun tapAndOpen(activity: ProfileActivity, id: Int): String? {
        val view = activity.findViewById<View>(id)
        swipeTo(view)
        Screens.tap(view)
        Screens.settle(500)
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun aMemberOpensThePlanToastWrongWordsAndWidgetAndSetsTheToggles() {
        Learner.logIn(standIn.server)
        // The plan is saved as Orange to Gold, so the wait below watches for Gold's certificate
        // text as proof that the plan reached the card.
        Learner.await { get<ToeicPlanUseCase>(ToeicPlanUseCase::class.java).saveToeicPlan(20, 3, Certificate.Orange, Certificate.Gold) }
        val activity = openProfile()
        // The card opens the plan once it shows it (the profile, then the plan, come from the stand-in).
        Screens.settle(10000) { activity.getString(Certificate.Gold.toeicCertTextId.textId) in Screens.texts(activity) }

        // These taps run in order and each is read before the next, because every tapAndOpen
        // consumes one started intent.
        assertEquals(LearningPlanActivity::class.java.name, tapAndOpen(activity, R.id.cardView))
        assertEquals(CollectionActivity::class.java.name, tapAndOpen(activity, R.id.textView_small_toast))
        assertEquals(ReviewWordActivity::class.java.name, tapAndOpen(activity, R.id.wrong_word_cardView))
        assertEquals(WidgetActivity::class.java.name, tapAndOpen(activity, R.id.widget_cardView))

        // The expected setting is derived from the value read before the taps, not fixed: if
        // backgroundSound was true, it must be false afterwards.
        val userUseCase = get<UserUseCase>(UserUseCase::class.java)
        val before = Learner.await { userUseCase.getEnvSetting() }
        // Each toggle is swiped into view before its tap, because the lower rows may sit below the
        // 640dp window.
        for (id in listOf(R.id.background_sound_toggleButton, R.id.button_sound_toggleButton, R.id.shake_toggleButton)) {
            val toggle = activity.findViewById<CompoundButton>(id)
            swipeTo(toggle)
            Screens.tap(toggle)
        }
        // The writes may land after the taps, so the read is retried. It must equal before with
        // exactly those three flags inverted; a change in any other field fails the check.
        assertTrue(settleUntil(5) {
            Learner.await { userUseCase.getEnvSetting() } ==
                before.copy(backgroundSound = !before.backgroundSound, buttonSound = !before.buttonSound, shake = !before.shake)
        })
    }

    @Test
    fun theSmallToastListShowsItsCardsAndACardOpensItsUnit() {
        Learner.logIn(standIn.server)
        val profile = openProfile()
        // The intent that this tap starts is handed to buildActivity below, so CollectionActivity
        // is built with the extras the profile row put in it.
        val row = profile.findViewById<View>(R.id.textView_small_toast)
        swipeTo(row)
        Screens.tap(row)
        val collection = Robolectric.buildActivity(CollectionActivity::class.java, shadowOf(profile).nextStartedActivity).setup()
        val activity = collection.get()

        // Each card holds its picture, once loaded, and its name within the window.
        fun inWindow(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height <= view.rootView.height
        // The outer list's first child holds an inner RecyclerView with the same id. An empty
        // result while the outer list has no child lets the settle predicate simply retry. Only
        // children with a name_textView count as cards.
        fun cards(): List<View> {
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)?.findViewById<RecyclerView>(R.id.recyclerView)
                ?: return emptyList()
            return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.name_textView) != null }
        }
        // The wait ends once at least three cards have a drawable on their icon. The extra settle
        // after it lets layout finish after the image loads, before positions are measured.
        Screens.settle(10000) { cards().count { it.findViewById<ImageView>(R.id.icon_imageView).drawable != null } >= 3 }
        Screens.settle(1000)
        // Only cards whose picture and name both fit in the window count, and at least three must.
        val shown = cards().filter { inWindow(it.findViewById(R.id.icon_imageView)) && inWindow(it.findViewById(R.id.name_textView)) }
        assertTrue(shown.size >= 3)
        Screens.tap(shown.first())
        Screens.settle(1000)
        assertEquals(UnitActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        // Back from the unit with its two stages done, the finished toast's dialog shows its picture and its button.
        Learner.await {
            // Items 1 and 2 of level 1 are saved through the use case directly, so the server
            // records the unit's two stages as done without playing them.
            for (stage in 1..2) get<CollectionUseCase>(CollectionUseCase::class.java).saveToastProgressToServer(levelId = 1, itemId = stage, versionType = CollectionVersionType.PokedexCollection)
        }
        // Pausing and then resuming puts the collection screen through onResume again, as a return
        // from the unit would. The finished dialog is expected only after this.
        collection.pause().resume()
        // The last window is the topmost one. The safe call keeps the predicate false while that
        // window is still the activity, which has no base_imageView.
        Screens.settle(10000) { Screens.windows(activity).last().findViewById<ImageView>(R.id.base_imageView)?.drawable != null }
        Screens.settle(1000)
        val dialog = Screens.windows(activity).last()
        assertTrue(inWindow(dialog.findViewById(R.id.base_imageView)))
        Screens.tap(dialog.findViewById(R.id.next_button))
        Screens.settle(500)
        // After the next button is tapped, only one window may remain, meaning the dialog closed.
        assertEquals(1, Screens.windows(activity).size)
    }

    @Test
    fun theShareSheetTakesItsOwnTaps() {
        Learner.logIn(standIn.server)
        val activity = openProfile()
        // Share opens a sheet over the page rather than an activity, so no intent is expected.
        assertEquals(null, tapAndOpen(activity, R.id.share_textView))
        Screens.settle(1000)

        // "Instagram" in the sheet shares to Instagram; the settings row of the same name, under the sheet, stays untouched.
        Screens.tap(activity, "Instagram")
        Screens.settle(500)
        // The share intent is read from the application's shadow, not the activity's. The empty
        // activity shadow below shows that the settings row under the sheet got no tap.
        val shared = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, shared?.action)
        assertEquals("com.instagram.android", shared?.`package`)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aNicknameIsTypedAndStored() {
        // The returned pk is kept to read the member's nickname from the store at the end.
        val pk = Learner.logIn(standIn.server)
        val activity = openProfile()
        // Edit opens a chooser over the page, not an activity.
        assertEquals(null, tapAndOpen(activity, R.id.edit_textView))

        // A depth-first search that tests the view itself before its children, in child order, and
        // returns the first match or null. The !! below fails the test when the option text is
        // absent.
        fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view else
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
        val choice = find(Screens.windows(activity).last()) { it is TextView && it.text == activity.getString(R.string.change_name_option) }!!
        Screens.tap(choice)
        Screens.settle(1000)

        val dialog = Screens.windows(activity).last()
        val field = dialog.findViewById<EditText>(R.id.edit_name_editText)
        // The field must show a non-empty hint before anything is typed.
        assertNotEquals("", field.hint?.toString().orEmpty())
        Screens.tap(field)
        // The tap focuses the field, and setText then fills it directly rather than through key
        // events.
        field.setText("Nicky")
        Screens.tap(dialog.findViewById(R.id.confirm_textView))
        // Retries for up to 10 until the server's member record for pk carries the new nickname.
        assertTrue(settleUntil(10) { standIn.server.store.members.getValue(pk).nickname == "Nicky" })
    }
}

/** Swipes the page up or down, as a finger does, until [view] stands in the window's upper half or the page ends. */
internal fun swipeTo(view: View) {
    val root = view.rootView
    // last holds the centre measured before the previous swipe. An unchanged centre means the page
    // no longer moves, so the loop returns without an error.
    var last = Int.MIN_VALUE
    // At most 12 swipes are made; if none brings the view into the band, the error below ends the
    // test.
    repeat(12) {
        val loc = IntArray(2)
        view.getLocationInWindow(loc)
        val centre = loc[1] + view.height / 2
        // The target band runs from y 200 up to, but not including, half the root height. With a
        // 1280-pixel root (640dp at xhdpi), a centre of 900 triggers a swipe, while 400 stops it.
        if (centre in 200 until root.height / 2 || centre == last) return
        last = centre
        // A view below the middle gets a finger moving up 300 pixels, which scrolls the page down.
        // A view above it, or above y 200, gets a finger moving down.
        val dy = if (centre >= root.height / 2) -300f else 300f
        val x = root.width / 2f
        // The finger starts at 55% of the root height, which is 704 on a 1280-pixel root, and ends
        // at 404 or 1004.
        val y = root.height * 0.55f
        val t = SystemClock.uptimeMillis()
        // Every event shares the down time t, so the root sees one gesture. Each event is recycled
        // right after it is dispatched.
        fun send(action: Int, time: Long, at: Float) =
            MotionEvent.obtain(t, time, action, x, at, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
                .also { root.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, t, y)
        // Ten moves, 50 ms apart, each cover a tenth of dy, which is 30 pixels.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, t + i * 50L, y + dy * i / 10)
        // The finger rests before it lifts, so the page doesn't fling on.
        for (i in 1..5) send(MotionEvent.ACTION_MOVE, t + 500L + i * 100L, y + dy)
        // The finger lifts 1100 ms after t, at the same spot where it rested.
        send(MotionEvent.ACTION_UP, t + 1100L, y + dy)
        // The page settles before the next pass measures the view again.
        Screens.settle(300)
    }
    // The message names the view by its resource entry name.
    error("could not swipe ${view.resources.getResourceEntryName(view.id)} into view")
}
