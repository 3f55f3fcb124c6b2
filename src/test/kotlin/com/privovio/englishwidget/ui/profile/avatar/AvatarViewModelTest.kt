package com.privovio.englishwidget.ui.profile.avatar

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.privovio.englishwidget.R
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

@RunWith(RobolectricTestRunner::class)
class AvatarViewModelTest {

    @get:Rule
    val standIn = StandInRule()

    private val koin get() = GlobalContext.get()

    @Test
    fun openedCapsuleFrameIsSetAsMyAvatar() {
        val pk = signInTestMember(standIn.server)
        val store = standIn.server.store
        synchronized(store) { store.award(store.members.getValue(pk), "GroupWordMemorized_AvatarFrame") }
        val prizes = koin.get<PrizeUseCase>()
        val capsule = runBlocking { prizes.getMyPrize().getOrThrow().single() }
        // The team prize's capsule: the first tap draws (PUT Prize/{id}), the tap after the animation claims.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var frame: AvatarFrame? = null
        host.supportFragmentManager.setFragmentResultListener(CapsuleDialogFragment.REQUEST_KEY, host) { _, it -> frame = it.getParcelable("item") }
        val dialog = CapsuleDialogFragment.newInstance(capsule, LotteryFrom.Team).also { it.show(host.supportFragmentManager, "capsule") }
        settleUntil { dialog.view?.rootView?.parent != null }
        // Robolectric adds a dialog's window without the app visibility the window manager gives it (Lottie plays only then).
        (dialog.requireView().rootView.parent as android.view.ViewRootImpl).dispatchAppVisibility(true)
        val go = dialog.requireView().findViewById<Button>(R.id.go_button)
        go.performClick()
        assertTrue(settleUntil { store.prizes.getValue(capsule.id).accepted && go.isShown && go.text == host.getString(R.string.claim_prize_option) })
        go.performClick()
        assertTrue(settleUntil { frame != null })

        val viewModel = koin.get<AvatarViewModel>()
        viewModel.setMyAvatar(frame!!)

        assertTrue(settleUntil { store.members.getValue(pk).usingFrame != null })
        assertEquals("frame_team", store.members.getValue(pk).usingFrame)
        assertTrue(settleUntil { viewModel.avatarState.value.missionFrameList.any { it.id == "frame_team" && it.isUsing } })
    }

    @Test
    fun unownedFramesAndLockedGradeFramesAreNotSet() {
        val pk = signInTestMember(standIn.server)
        val member = standIn.server.store.members.getValue(pk)
        val viewModel = koin.get<AvatarViewModel>()
        fun frame(id: String) = AvatarFrame(id, "", "", isAccepted = false, isUsing = false, lockUrl = "")

        viewModel.setMyAvatar(frame("frame_nps"))
        viewModel.setMyAvatar(frame("3"))
        settleUntil(3) { false }
        assertNull(member.usingFrame)
        assertNull(member.rankFrame)

        viewModel.setMyAvatar(frame("1"))
        assertTrue(settleUntil { member.rankFrame == 1 })
    }
}
