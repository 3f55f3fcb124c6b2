/*
 * Drives the team tab end to end against the test server, and checks one dialog on its own. The
 * first test creates a team through CreateTeamViewModel and writes two members straight into the
 * server's store. It then opens MainActivity on the group page, knocks the last listed member and
 * disbands the team from its settings, checking each effect in the store. The second test shows
 * KnockDialogFragment in a bare FragmentActivity and checks that a knock chosen just before the
 * activity stops still delivers its fragment result once the activity resumes, without a crash.
 */
package com.privovio.englishwidget.ui.team

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.ui.team.create.CreateTeamViewModel
import com.privovio.englishwidget.ui.team.my.model.MyGroup
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.view.dialog.KnockDialogFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.GroupMember

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyTeamTest {

    @get:Rule
    val standIn = StandInRule()

    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun adminKnocksTheLastMemberAndDisbandsTheTeam() {
        Screens.pauseFrames()
        val store = standIn.server.store
        // System.nanoTime() in each address keeps every account distinct from any made earlier on
        // the same server.
        val mates = listOf("wren", "finch").map { standIn.server.addAccount("$it.${System.nanoTime()}@example.com", "x", it) }
        val admin = signInTestMember(standIn.server)
        runBlocking { koin.get<UserUseCase>().setAlreadyOnBoarding() }
        val create = koin.get<CreateTeamViewModel>()
        create.fetchImageResource(null)
        // onConfirmClick runs only after teamImages is set, so the team is created with the image
        // list loaded.
        assertTrue(settleUntil { create.teamImages.value != null })
        create.onConfirmClick(null, "Larks ${System.nanoTime()}", "study", "")
        assertTrue(settleUntil { create.createTeam.value != null })
        val id = create.createTeam.value!!.id.toString()
        // Two members have joined the admin's team.
        synchronized(store) {
            // Each mate is joined on both sides, in the group's member map and as the member's
            // groupId, inside the store's lock.
            mates.forEach { store.groups.getValue(id).members[it] = GroupMember(it, store.now(), false); store.members.getValue(it).groupId = id }
        }

        // The team tab (a small activity first, so that MainActivity's window lays out, see the host notes).
        Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().stop().destroy()
        MainActivity.startByTargetType(app, TargetType.GroupPage())
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(Screens.settle(10000) { main.findViewById<View>(R.id.invite_button) != null })
        Screens.tap(main, main.getString(R.string.start_to_learn_english))
        Screens.settle(1000)

        // Scrolled to its end, the list's last row lies clear of the contribution card; its member is knocked.
        val list = generateSequence(main.findViewById<View>(R.id.invite_button).parent) { it.parent }.filterIsInstance<RecyclerView>().first()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.settle(1000)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // scroll and the settle before it are needed.
        val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        // The knocked member is taken from the nickname shown in the row, because the list's order
        // is not tied to the order of mates.
        val mate = store.members.values.first { it.nickname == row.findViewById<TextView>(R.id.nickname_textView).text.toString() }
        Screens.tap(row.findViewById(R.id.knock_imageView))
        Screens.settle(500)
        Screens.tap(Screens.windows(main).last().findViewById(R.id.first_button))
        assertTrue(settleUntil { mate.inbox == listOf(admin to main.getString(R.string.team_needs_you)) })

        // The admin disbands the team from its settings.
        list.scrollToPosition(0)
        Screens.settle(1000)
        Screens.tap(main.findViewById(R.id.setting_button))
        Screens.settle(500)
        // Index 2 of the admin settings array is taken as the disband entry, so reordering that
        // array changes which item this tap hits.
        val disband = main.resources.getStringArray(R.array.edit_team_admin_array)[2]
        Screens.tap(ArrayList<View>().also { Screens.windows(main).last().findViewsWithText(it, disband, View.FIND_VIEWS_WITH_TEXT) }.first())
        Screens.settle(500)
        Screens.tap(Screens.windows(main).last().findViewById(R.id.confirm_textView))
        assertTrue(settleUntil { !store.groups.getValue(id).valid })
    }

    @Test
    fun aKnockPickedJustBeforeTheAppGoesToTheBackgroundIsSentOnReturn() {
        val crash = Screens.watchCrashes()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var message: String? = null
        host.get().supportFragmentManager.setFragmentResultListener(KnockDialogFragment.REQUEST_KEY, host.get()) { _, bundle ->
            message = bundle.getString(KnockDialogFragment.ARGS_MESSAGE)
        }
        val member = MyGroup.Member("", MyGroup.Info(7, "", "wren", null), false, true,
            MyGroup.LearningStat(MyGroup.Contribution(0, 0), 1, 1, 1), 0, "", false)
        KnockDialogFragment.newInstance(member).show(host.get().supportFragmentManager, "knock")
        Screens.settle(500)
        Screens.tap(Screens.windows(host.get()).last().findViewById(R.id.first_button))
        // The user leaves the app within the dialog's 2 s wait, and comes back.
        host.pause().stop()
        Screens.settle(3000) { host.get().supportFragmentManager.findFragmentByTag("knock") == null }
        host.restart().resume()
        Screens.settle(500)
        assertNull(crash())
        // The result listener was registered with the host as its lifecycle owner, so it receives
        // the message only after the host starts again; that is why message is read after resume.
        assertEquals(host.get().getString(R.string.team_needs_you), message)
        assertNull(host.get().supportFragmentManager.findFragmentByTag("knock"))
    }
}
