package com.privovio.englishwidget.ui.team

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookActivity
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.privovio.englishwidget.MainActivity
import com.privovio.englishwidget.R
import com.privovio.englishwidget.Screens
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.model.notification.TargetType
import com.privovio.englishwidget.settleUntil
import com.privovio.englishwidget.signInTestMember
import com.privovio.englishwidget.ui.launch.LaunchActivity
import com.privovio.englishwidget.ui.team.create.CreateTeamViewModel
import com.privovio.englishwidget.usecase.UserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TeamInvitationTest {

    @get:Rule
    val standIn = StandInRule()

    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun inviteButtonSharesToEachTargetAndTheLinkJoinsASecondMember() {
        Screens.pauseFrames()
        val pk = signInTestMember(standIn.server)
        runBlocking { koin.get<UserUseCase>().setAlreadyOnBoarding() }
        val create = koin.get<CreateTeamViewModel>()
        create.fetchImageResource(null)
        assertTrue(settleUntil { create.teamImages.value != null })
        create.onConfirmClick(null, "Larks ${System.nanoTime()}", "study", "1234")
        assertTrue(settleUntil { create.createTeam.value != null })
        val team = create.createTeam.value!!

        // The member taps the invite button on the team tab (a small activity first, so that
        // MainActivity's window lays out, see the host notes); the share sheet takes the invite.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().stop().destroy()
        MainActivity.startByTargetType(app, TargetType.GroupPage())
        val owner = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val main = owner.get()
        assertTrue(Screens.settle(10000) { main.findViewById<View>(R.id.invite_button) != null })
        // A new member first meets the 72-hour offer, and closes it.
        Screens.tap(main, main.getString(R.string.start_to_learn_english))
        Screens.settle(1000)
        Screens.tap(main.findViewById(R.id.invite_button))
        // The invite link comes back from the stand-in and the sheet opens; a finger shares to LINE.
        Screens.settle(3000)
        Screens.tap(main, main.getString(R.string.line))
        Screens.settle(500)
        val toLine = shadowOf(app).nextStartedActivity
        assertEquals("jp.naver.line.android", toLine.`package`)
        val text = toLine.data!!.getQueryParameter("text")!!
        assertTrue(text, text.contains("1234") && text.trimEnd().endsWith("invite/groupinvitation/${team.id}?from=$pk"))

        // A share closes the sheet, and the team tab opens it only for a new link; the other items are
        // tapped through their semantics.
        fun tap(title: Int): Intent {
            assertTrue(Screens.click(main, main.getString(title)))
            Screens.settle(500)
            return shadowOf(app).nextStartedActivity
        }
        for ((title, pkg) in listOf(R.string.threads to "com.instagram.barcelona", R.string.instagram to "com.instagram.android")) {
            val send = tap(title)
            assertEquals(pkg, send.`package`)
            assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT))
        }
        assertTrue(Screens.click(main, main.getString(R.string.shared_link)))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(text, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(main.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast())

        // With the Facebook app installed, its post option opens Facebook's share dialog (Android
        // grants the manifest's INTERNET permission at install; Robolectric needs telling).
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.facebook.katana"
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        })
        assertTrue(Screens.click(main, main.getString(R.string.facebook)))
        Screens.settle(1000)
        assertEquals(FacebookActivity::class.java.name, tap(R.string.fb_post).component?.className)
        owner.pause().stop().destroy()

        // A second member opens the link as Firebase Dynamic Links hands it to LaunchActivity.
        val joiner = signInTestMember(standIn.server)
        val link = Intent(app, LaunchActivity::class.java)
        val deepLink = "https://play.google.com/store/apps/details?id=com.privovio.englishwidget&targetType=9&groupId=${team.id}"
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, deepLink, 0, 0L, null, null),
            link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        // On the second member's phone MainActivity is new to its process and reads the payload.
        MainActivity::class.java.getDeclaredField("isFirstEnter").apply { isAccessible = true }.set(null, true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, link).setup().get()
        assertTrue(settleUntil(20) { shadowOf(launch).peekNextStartedActivity() != null })
        val joining = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launch).nextStartedActivity).setup().get()
        fun dialog() = Screens.windows(joining).firstOrNull { it.findViewById<View>(R.id.confirm_textView) != null }
        assertTrue(Screens.settle(10000) { dialog() != null })
        // The team's name is shown; the room password comes from the invite text.
        assertEquals(team.name, dialog()!!.findViewById<TextView>(R.id.nickname_textView).text.toString())
        assertEquals(joining.getString(R.string.confirm_join), dialog()!!.findViewById<TextView>(R.id.confirm_textView).text.toString())
        dialog()!!.findViewById<EditText>(R.id.team_password_editText).setText("1234")
        Screens.tap(dialog()!!.findViewById(R.id.confirm_textView))
        assertTrue(settleUntil { standIn.server.store.groups.getValue(team.id.toString()).members.containsKey(joiner) })
    }
}
