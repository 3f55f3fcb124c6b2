package com.privovio.englishwidget

import android.app.Activity
import android.content.Intent
import android.view.View
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.profile.SettingActivity
import com.privovio.englishwidget.ui.launch.LaunchActivity
import com.privovio.englishwidget.ui.launch.tutorial.TutorialActivity
import com.privovio.englishwidget.usecase.UserUseCase
import java.io.File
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start, as the README's start command runs it: the stand-in server, then
 * LaunchActivity, following each activity it starts (first run: the intro pages, the plan screen's
 * "later" link, then the main tabs) and saving a picture of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    @get:Rule
    val standIn = StandInRule()

    private val screens = File("target/screens").apply { mkdirs() }
    private var shot = 0

    @Test
    fun launchLeadsIntoTheApp() {
        Screens.pauseFrames()
        val launch = open(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        // Guest login, the status gate and the service check run on IO threads; then 1.5 s on the main looper.
        // The guest login makes a guest: LaunchActivity knows it by the shown account and keeps its pk.
        assertTrue(Screens.settle(20000) { XLoginHelper.isGuest() })
        val users = GlobalContext.get().get<UserUseCase>()
        assertEquals(XLoginHelper.memberPk, users.getAnonymousMemberPK())
        val toTutorial = next(launch, maxMs = 20000)
        assertEquals(TutorialActivity::class.java.name, toTutorial.component?.className)

        val tutorial = open(toTutorial)
        assertTrue(Screens.clickUntitled(tutorial.get(), 2))
        Screens.settle(1500)
        save(tutorial.get(), "intro-page-3")
        assertTrue(Screens.click(tutorial.get(), tutorial.get().getString(R.string.next_button)))
        Screens.settle(1500)
        save(tutorial.get(), "plan")
        assertTrue(Screens.click(tutorial.get(), tutorial.get().getString(R.string.create_later_skip)))
        val toMain = next(tutorial)
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        // The main tabs, once the launch dialogs have run.
        val main = open(toMain, settleMs = 4000)
        assertTrue(main.get().findViewById<View>(R.id.nav_view).isShown)
        main.pause().stop().destroy()

        // A returning member (the intro done) starts as no guest and reaches the main tabs;
        // logging out in the settings makes a new guest, whose next start is a guest's.
        val member = Learner.logIn(standIn.server).toString()
        runBlocking { users.setAlreadyOnBoarding() }
        val memberStart = open(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        assertTrue(Screens.settle(20000) { !XLoginHelper.isGuest() })
        assertEquals(MainActivity::class.java.name, next(memberStart, maxMs = 20000).component?.className)
        Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            .findViewById<View>(R.id.logout_textView).performClick()
        assertTrue(Screens.settle(20000) { XLoginHelper.memberPk.let { it.isNotEmpty() && it != member } })
        open(Intent(RuntimeEnvironment.getApplication(), LaunchActivity::class.java))
        assertTrue(Screens.settle(20000) { XLoginHelper.isGuest() })
        assertEquals(XLoginHelper.memberPk, users.getAnonymousMemberPK())
    }

    private fun open(intent: Intent, settleMs: Long = 2000): ActivityController<Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        Screens.settle(settleMs)
        save(controller.get(), type.simpleName)
        return controller
    }

    private fun next(controller: ActivityController<Activity>, maxMs: Long = 5000): Intent {
        val activity = controller.get()
        Screens.settle(maxMs) { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity ?: throw AssertionError(
            "${activity.javaClass.simpleName} started nothing; it shows ${Screens.texts(activity)}")
        controller.pause().stop().destroy()
        return intent
    }

    private fun save(activity: Activity, name: String) =
        Screens.save(activity, File(screens, "%02d-%s.png".format(++shot, name)))
}
