package com.privovio.englishwidget

import android.os.Looper
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.notebook.EnglishNotebook
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.loginlibrary.util.LoginHelper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** Test-side steps shared by the word, quiz, plan and report tests. */
object Learner {

    /**
     * Adds an e-mail account on the stand-in and logs it in as the login page does (LoginModule.login, built as
     * SettingActivity builds it), starting from a fresh process's notebook cache. Returns the memberPk.
     */
    fun logIn(server: StandInServer): Int {
        val email = "b${System.nanoTime()}@example.com"
        val password = "secret-b"
        // The login library sends the password hashed (SHA-256, hex); the stand-in keeps what it is sent.
        val hashed = java.security.MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val pk = server.addAccount(email, hashed)
        EnglishNotebook.wordSequences = null
        val koin = getKoin()
        val module = LoginModule(
            context = RuntimeEnvironment.getApplication(),
            addAaidProvider = koin.get(),
            addMemberTokenProvider = koin.get(),
            loginProvider = koin.get(),
            autoLoginProvider = koin.get(),
            faceBookLoginProvider = object : FaceBookLoginProvider {
                override fun fbLogin(callback: () -> Unit, errorCallback: (Boolean, com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode, com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction) -> Unit) {}
            },
            memberProfileProvider = koin.get(),
            authProvider = koin.get(),
            globalBackend2Manager = koin.get(),
            languageProvider = koin.get()
        )
        await { module.login(email, password) }
        check(XLoginHelper.isLogin()) { "login failed" }
        capturedManager()?.let { old ->
            val now = koin.get<GlobalBackend2Manager>()
            if (old !== now) old.updateTokens(now.accessToken.originContent, now.identityToken.originContent, now.refreshToken)
        }
        return pk
    }

    /** A guest: no member login, as after LoginHelper.logOut. */
    fun logOut() {
        LoginHelper.logOut(RuntimeEnvironment.getApplication())
        capturedManager()?.clearTokens()
        EnglishNotebook.wordSequences = null
    }

    /**
     * XLoginHelper takes its token holder from Koin once per JVM (Robolectric keeps the object across tests), while
     * StandInRule starts a new Koin for every test: the app's bearer token and memberPk are read from that first
     * holder, so a login in a later test is copied into it.
     */
    private fun capturedManager(): GlobalBackend2Manager? =
        XLoginHelper::class.java.getDeclaredField("setting").apply { isAccessible = true }.get(null) as? GlobalBackend2Manager

    /** Runs [block] off the main thread while the main looper keeps running, and returns its value. */
    fun <T> await(seconds: Long = 20, block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + seconds * 1000
        while (!job.isCompleted) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
        }
        return kotlinx.coroutines.runBlocking { job.await() }
    }

    /** Lets the main looper and background work run until [done] holds (or fails after [seconds]). */
    fun until(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "condition not met in ${seconds}s" }
            idle()
        }
    }

    /**
     * Koin-compose keeps the first Koin's root scope as the lazy default of LocalKoinScope / LocalKoinApplication
     * (static, kept across tests by Robolectric's sandbox), while StandInRule starts a new Koin for every test;
     * this resets both defaults so composables resolve from the current Koin.
     */
    fun freshComposeKoin() {
        val holder = androidx.compose.runtime.CompositionLocal::class.java.getDeclaredField("defaultValueHolder")
            .apply { isAccessible = true }
        val koinCompose = Class.forName("org.koin.compose.KoinApplicationKt")
        for (name in listOf("LocalKoinScope", "LocalKoinApplication")) {
            val local = koinCompose.getMethod("get$name").invoke(null)
            @Suppress("UNCHECKED_CAST")
            val factory = Class.forName("org.koin.compose.KoinApplicationKt\$$name\$1").getField("INSTANCE").apply { isAccessible = true }.get(null) as () -> Any?
            holder.set(local, androidx.compose.runtime.LazyValueHolder(factory))
        }
    }

    /**
     * Answers every question of a started choice quiz as a user taps: [right] tells whether the question's word is
     * answered right; after a wrong tap the revealed right option is tapped to go on. Returns once the quiz's result
     * (quizAnswer) is posted.
     */
    fun answerQuiz(viewModel: com.privovio.englishwidget.ui.quiz.QuizViewModel, right: (com.privovio.englishwidget.model.word.Word) -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.quizAnswer.value == null) {
            check(System.currentTimeMillis() < end) { "quiz did not finish" }
            val state = viewModel.quizUiState.value
            val question = state.questionModel
            if (question != null) {
                when (state.buttonState) {
                    com.privovio.englishwidget.ui.quiz.model.QuizButtonState.CanAnswer ->
                        viewModel.checkAnswer(question.answer.first { it.isAnswer == right(question.questionWord) })
                    com.privovio.englishwidget.ui.quiz.model.QuizButtonState.ClickCorrect ->
                        viewModel.checkAnswer(question.answer.first { it.answerState == com.privovio.englishwidget.model.test.QuestionModel.AnswerState.CORRECT })
                    else -> Unit
                }
            }
            idle()
        }
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}
