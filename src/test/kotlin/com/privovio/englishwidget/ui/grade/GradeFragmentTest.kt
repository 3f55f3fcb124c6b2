package com.privovio.englishwidget.ui.grade

import androidx.navigation.findNavController
import com.privovio.englishwidget.Learner
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.notification.Payload
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.battle.BattleActivity
import com.privovio.englishwidget.ui.collection.unit.UnitActivity
import com.privovio.englishwidget.ui.review.ReviewWordActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The grade tab's point-description dialog on a 360x640 screen: each method's Start button, tapped by a finger, opens its screen (collect toast: the map, then the last started unit). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GradeFragmentTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun eachStartButtonOpensItsWayToPoints() {
        Screens.pauseFrames()
        Learner.logIn(standIn.server)
        val app = RuntimeEnvironment.getApplication()
        MainActivity.startByPayload(app, Payload(title = "t", targetType = 4))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Screens.settle(2000)
        val navController = main.findNavController(R.id.nav_host_fragment_activity_main)
        navController.navigate(R.id.navigation_grade)
        Screens.settle(3000)
        generateSequence { shadowOf(main).nextStartedActivity }.count()

        // The dialog lists collect toast, word battle and review, each with its own Start; a finger taps each one's centre.
        fun tapStart(index: Int) {
            Screens.tap(main, main.getString(R.string.start), index)
            Screens.settle(500)
        }
        tapStart(2)
        assertEquals(ReviewWordActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        tapStart(1)
        assertEquals(BattleActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        tapStart(0)
        assertEquals(R.id.navigation_toast, navController.currentDestination?.id)
        // The map then opens the member's last started unit (a new member's first toast), as from Rank.
        Screens.settle(3000) { shadowOf(main).peekNextStartedActivity() != null }
        val unit = shadowOf(main).nextStartedActivity
        assertEquals(UnitActivity::class.java.name, unit?.component?.className)
        assertEquals(standIn.server.store.content.levels.first().id, unit.getParcelableExtra<CollectionItemModel>(UnitActivity.EXTRA_COLLECTION)?.id)
        assertEquals(NewCollectionEvent.ToastMapToastClick.OpenFrom.Rank, unit.getSerializableExtra("OPEN_FROM"))
    }
}
