/*
 * AvatarViewModelTest awards a team frame prize in the server store and opens its capsule dialog
 * in a bare FragmentActivity. It draws and then claims the prize with two clicks and passes the
 * AvatarFrame from the fragment result to setMyAvatar. It then checks the member's usingFrame and
 * the view model's mission frame list. A second test shows that an unowned frame and a locked
 * grade frame leave the member unchanged, while grade frame "1" becomes rankFrame.
 * AvatarScreenTabTest swipes AvatarActivity's pages with hand-built touch events and reads the
 * selected tab from Compose semantics.
 */
package com.privovio.englishwidget.ui.profile.avatar

import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.usecase.PrizeUseCase
import com.privovio.englishwidget.view.dialog.CapsuleDialogFragment
import com.privovio.englishwidget.view.dialog.LotteryFrom
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class AvatarViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so the global Koin instance is looked up on each use rather than captured when the
     * test object is built.
     */
    private val koin get() = GlobalContext.get()

    @Test
    fun openedCapsuleFrameIsSetAsMyAvatar() {
        val pk = signInTestMember(standIn.server)
        val store = standIn.server.store
        // The award is made while holding the store's monitor. It creates the one prize that
        // single() below requires; any other count throws.
        synchronized(store) { store.award(store.members.getValue(pk), "GroupWordMemorized_AvatarFrame") }
        val prizes = koin.get<PrizeUseCase>()
        val capsule = runBlocking { prizes.getMyPrize().getOrThrow().single() }
        // The team prize's capsule: the first tap draws (PUT Prize/{id}), the tap after the animation claims.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var frame: AvatarFrame? = null
        // The listener copies the "item" parcelable from the result bundle. frame stays null until
        // the claim delivers a result.
        host.supportFragmentManager.setFragmentResultListener(CapsuleDialogFragment.REQUEST_KEY, host) { _, it -> frame = it.getParcelable("item") }
        val dialog = CapsuleDialogFragment.newInstance(capsule, LotteryFrom.Team).also { it.show(host.supportFragmentManager, "capsule") }
        // Waits until the dialog's root view has a parent; the ViewRootImpl cast below needs it.
        // The boolean result is not checked here.
        settleUntil { dialog.view?.rootView?.parent != null }
        // Robolectric adds a dialog's window without the app visibility the window manager gives it (Lottie plays only then).
        (dialog.requireView().rootView.parent as android.view.ViewRootImpl).dispatchAppVisibility(true)
        val go = dialog.requireView().findViewById<Button>(R.id.go_button)
        go.performClick()
        // The draw is complete when the server marks the prize accepted and the same go button is
        // shown again with the claim_prize_option text.
        assertTrue(settleUntil { store.prizes.getValue(capsule.id).accepted && go.isShown && go.text == host.getString(R.string.claim_prize_option) })
        // The second click on the same button claims the prize, and that sends the fragment result
        // captured above.
        go.performClick()
        assertTrue(settleUntil { frame != null })

        val viewModel = koin.get<AvatarViewModel>()
        viewModel.setMyAvatar(frame!!)

        assertTrue(settleUntil { store.members.getValue(pk).usingFrame != null })
        // The team capsule's frame id is "frame_team", and the server must store it as the
        // member's usingFrame.
        assertEquals("frame_team", store.members.getValue(pk).usingFrame)
        // The view model's state updates asynchronously; it must list frame_team as in use.
        assertTrue(settleUntil { viewModel.avatarState.value.missionFrameList.any { it.id == "frame_team" && it.isUsing } })
    }

    @Test
    fun unownedFramesAndLockedGradeFramesAreNotSet() {
        val pk = signInTestMember(standIn.server)
        val member = standIn.server.store.members.getValue(pk)
        val viewModel = koin.get<AvatarViewModel>()
        // Frames built here have empty texts and URLs and are neither accepted nor in use, so only
        // the id matters.
        fun frame(id: String) = AvatarFrame(id, "", "", isAccepted = false, isUsing = false, lockUrl = "")

        // frame_nps is not owned by the member, and frame "3" is a grade frame the test name calls
        // locked.
        viewModel.setMyAvatar(frame("frame_nps"))
        viewModel.setMyAvatar(frame("3"))
        // An always-false predicate simply lets the full bound of 3 pass, so any late write would
        // land before the null checks.
        settleUntil(3) { false }
        assertNull(member.usingFrame)
        assertNull(member.rankFrame)

        viewModel.setMyAvatar(frame("1"))
        // Frame id "1" is stored as the integer 1 in rankFrame, not in usingFrame.
        assertTrue(settleUntil { member.rankFrame == 1 })
    }
}

/** By a finger on a 360x640 screen: after a swipe to the grade-battle page, the mission tab brings its page back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AvatarScreenTabTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun theMissionTabReturnsToItsPageAfterASwipe() {
        signInTestMember(standIn.server)
        Screens.pauseFrames()
        val activity = Robolectric.buildActivity(AvatarActivity::class.java).setup().get()
        Screens.settle(2000)
        val mission = activity.getString(R.string.mission)
        val gradeBattle = activity.getString(R.string.grade_battle)
        // Collects the text of every semantics node marked Selected. A list of exactly one label
        // means one tab is selected.
        fun selected() = Screens.nodes(activity).filter { it.config.getOrNull(SemanticsProperties.Selected) == true }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertEquals(listOf(mission), selected())

        // A swipe from right to left across the page, the finger resting before it lifts.
        val root = activity.window.decorView
        // The finger moves at 60% of the window height, from 80% to 20% of its width in ten steps
        // of 6%. On a 720-pixel width that is 576 down to 144.
        val y = root.height * 0.6f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, time: Long, x: Float) =
            MotionEvent.obtain(t, time, action, x, y, 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
                .also { root.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, t, root.width * 0.8f)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, t + i * 50L, root.width * (0.8f - 0.6f * i / 10))
        // The finger rests at the end point before it lifts, as in swipeTo, so the pager doesn't
        // fling past the next page.
        for (i in 1..5) send(MotionEvent.ACTION_MOVE, t + 500L + i * 100L, root.width * 0.2f)
        send(MotionEvent.ACTION_UP, t + 1100L, root.width * 0.2f)
        assertTrue(Screens.settle(3000) { selected() == listOf(gradeBattle) })

        // The mission tab is tapped by its label, and selection must return to it.
        Screens.tap(activity, mission)
        assertTrue(Screens.settle(3000) { selected() == listOf(mission) })
    }
}
