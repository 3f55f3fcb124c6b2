package com.privovio.englishwidget

import android.content.Intent
import android.view.KeyEvent
import android.widget.ImageView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.englishwidget.ui.launch.LaunchActivity
import com.privovio.englishwidget.ui.nps.NpsActivity
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.ui.profile.ProfileActivity
import com.privovio.englishwidget.ui.shield.UseShieldActivity
import com.privovio.englishwidget.usecase.LaunchDialogDisplayControlFlowUseCase.ShowDialog
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.englishwidget.view.CustomPopDialogFragment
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
import org.robolectric.annotation.GraphicsMode
import stubs.server.PreviousGrade

/**
 * MainActivity's launch dialogs, NPS (score, then the questionnaire), then the
 * remote-config popup. Its own JVM: MainActivity reads a push payload only in the first instance
 * of a process, which MainActivityTest relies on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchDialogsTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aMemberWhoseNpsIsDueRatesAnswersThenGetsThePopup() {
        Screens.pauseFrames()
        val app = RuntimeEnvironment.getApplication()
        val pk = signInTestMember(standIn.server)
        // Four earlier opens, the intro done and points earned (which opens the settlement step);
        // LaunchActivity counts the fifth open, when NPS is due.
        val userUseCase = GlobalContext.get().get<UserUseCase>()
        runBlocking { repeat(4) { userUseCase.setAppOpen() }; userUseCase.setAlreadyOnBoarding() }
        userUseCase.enableNewGradeSettlement()
        FirebaseRemoteConfig.getInstance().published["customPopUps"] =
            """{"parameter":{"targetType":6},"isShow":true,"imageURL":"p.png","promoID":7,"popupPattern":4}"""
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        Screens.settle(4000)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = mainController.get()
        Screens.settle(2000)
        // The map asks for the next launch dialog each time it resumes: on opening, the chain is
        // at its start; on coming back to the app, it moves from the settlement step to NPS.
        mainController.pause().resume()
        Screens.settle(1500)
        assertTrue(Screens.click(main, "7"))
        assertTrue(Screens.settle(3000) { Screens.click(main, main.getString(R.string.submit_answer)) })
        assertTrue(Screens.settle(5000) { standIn.server.store.npsScores.isNotEmpty() })
        assertEquals("7", standIn.server.store.npsScores.single()["score"])
        assertTrue(Screens.settle(5000) { Screens.texts(main).contains(main.getString(R.string.instant_draw)) })
        Screens.tap(main, main.getString(R.string.instant_draw))

        val forResult = shadowOf(main).nextStartedActivityForResult
        assertEquals(NpsActivity::class.java.name, forResult.intent.component?.className)
        val nps = Robolectric.buildActivity(NpsActivity::class.java, forResult.intent).setup().get()
        Screens.settle(1500)
        val pages = listOf(R.string.age_group_19_30 to null, R.string.student_label to null,
            R.string.submit_next to "The widgets", R.string.complete_questionnaire to "More words")
        for ((button, typed) in pages) {
            typed?.let { text -> Screens.nodes(nps).first { it.config.getOrNull(SemanticsActions.SetText) != null }
                .config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text)) }
            Screens.settle(1000)
            assertTrue(Screens.click(nps, nps.getString(button)))
            Screens.settle(1500)
        }
        assertTrue(Screens.settle(5000) { nps.isFinishing })
        val form = standIn.server.store.members.getValue(pk).npsForms.single()
        assertEquals(listOf(nps.getString(R.string.age_group_19_30), nps.getString(R.string.student_label), "The widgets", "More words"),
            listOf(form.userAge, form.occupation, form.perfect, form.better))

        assertNull(main.supportFragmentManager.findFragmentByTag("CustomPopDialogFragment"))
        shadowOf(main).receiveResult(forResult.intent, shadowOf(nps).resultCode, shadowOf(nps).resultIntent)
        assertTrue(Screens.settle(5000) { main.supportFragmentManager.findFragmentByTag("CustomPopDialogFragment") != null })
        // The questionnaire's offer is gone once the form was sent.
        assertTrue(Screens.texts(main).none { it == main.getString(R.string.instant_draw) })
        val popup = main.supportFragmentManager.findFragmentByTag("CustomPopDialogFragment") as CustomPopDialogFragment
        popup.requireView().findViewById<ImageView>(R.id.imageView).performClick()
        Screens.settle(1500)
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}

/** A guest that a push brings to NPS is asked to log in before the questionnaire. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchDialogsGuestTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aGuestWhoTapsTheQuestionnaireOfferIsAskedToLogIn() {
        Screens.pauseFrames()
        val app = RuntimeEnvironment.getApplication()
        Learner.logOut()
        MainActivity.startByTargetType(app, com.privovio.englishwidget.model.notification.TargetType.NpsPage)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(Screens.settle(5000) { Screens.click(main, "7") })
        assertTrue(Screens.settle(3000) { Screens.click(main, main.getString(R.string.submit_answer)) })
        assertTrue(Screens.settle(5000) { Screens.texts(main).contains(main.getString(R.string.instant_draw)) })
        Screens.tap(main, main.getString(R.string.instant_draw))
        assertTrue(Screens.settle(3000) { main.supportFragmentManager.findFragmentByTag("LoginDialogFragment") != null })
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == NpsActivity::class.java.name })
    }
}

/**
 * Yesterday's shield screen, then the week's settlement, NPS and the popup. A class of its own, so
 * its own JVM: the data stores (the intro, the app opens) and Compose start fresh only in a JVM's first test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchDialogsShieldTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aMemberWhoseStreakAShieldKeptSeesItOnceThenTheSettlementNpsAndPopup() {
        Screens.pauseFrames()
        val pk = signInTestMember(standIn.server)
        // Yesterday a shield kept the streak; last week's league moved the member up to grade 2.
        val store = standIn.server.store
        val member = store.members.getValue(pk)
        member.winDays[store.today() - 2] = 1
        member.winDays[store.today() - 1] = 2
        member.grade = 2
        val week = store.weekStart(store.now())
        member.previous = PreviousGrade(2, 1, week - 7 * 86_400_000L, week, 120, 1)
        // Onboarded but the intro not shown (the chain then starts at the shield); NPS due on this open.
        val userUseCase = GlobalContext.get().get<UserUseCase>()
        runBlocking { repeat(4) { userUseCase.setAppOpen() } }
        GlobalContext.get().get<LocalSharedPreferences>().setOnBoardIng(true)
        userUseCase.enableNewGradeSettlement()
        FirebaseRemoteConfig.getInstance().published["customPopUps"] =
            """{"parameter":{"targetType":6},"isShow":true,"imageURL":"p.png","promoID":7,"popupPattern":4}"""
        val toMain = launchToMain()

        val mainController = Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        val main = mainController.get()
        assertTrue(Screens.settle(5000) { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals(UseShieldActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        Screens.settle(1000)
        assertNull(shadowOf(main).peekNextStartedActivity())

        // Back from the shield screen: the settlement, closed; NPS, closed; then the popup.
        mainController.pause().resume()
        val back = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
            .forEach { Screens.windows(main).last().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
        assertTrue(Screens.settle(5000) { Screens.texts(main).contains(main.getString(R.string.starting_new_season)) })
        back()
        assertTrue(Screens.settle(5000) { Screens.texts(main).contains("7") })
        back()
        assertTrue(Screens.settle(5000) { main.supportFragmentManager.findFragmentByTag("CustomPopDialogFragment") != null })
        assertNull(shadowOf(main).peekNextStartedActivity())
        mainController.pause().stop().destroy()

        // The next launch that day passes the shield step without the screen.
        val again = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertTrue(Screens.settle(5000) {
            again.launchDialogDisplayControlFlowUseCase.isShowLaunchDialog.value == ShowDialog.LastSettlement })
        Screens.settle(1000)
        assertNull(shadowOf(again).peekNextStartedActivity())
    }
}

/** A returning member who has seen the intro still gets yesterday's shield screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchDialogsShieldAfterIntroTest {

    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aMemberWhoHasSeenTheIntroSeesTheShieldScreen() {
        Screens.pauseFrames()
        val pk = signInTestMember(standIn.server)
        // Yesterday a shield kept the streak; the member is onboarded and has seen the intro.
        val store = standIn.server.store
        val member = store.members.getValue(pk)
        member.winDays[store.today() - 2] = 1
        member.winDays[store.today() - 1] = 2
        runBlocking { GlobalContext.get().get<UserUseCase>().setAlreadyOnBoarding() }
        val toMain = launchToMain()

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        assertTrue(Screens.settle(5000) { shadowOf(main).peekNextStartedActivity() != null })
        assertEquals(UseShieldActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}

/** Starts LaunchActivity and returns the intent it hands on, which must open MainActivity. */
private fun launchToMain(): Intent {
    val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    assertTrue(Screens.settle(8000) { shadowOf(launch).peekNextStartedActivity() != null })
    val toMain = shadowOf(launch).nextStartedActivity
    assertEquals(MainActivity::class.java.name, toMain.component?.className)
    return toMain
}
