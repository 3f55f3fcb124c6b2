package com.privovio.englishwidget

import android.os.Looper
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.englishwidget.usecase.ProfileUseCase
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.usecase.BillingUseCase
import java.security.MessageDigest
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

private val accounts = AtomicInteger()

/**
 * Logs a new e-mail member in as the app does: the login library's LoginFragment calls
 * LoginModule.login (tokens, login state, profile), then the app's login-success path
 * (BaseLoginActivity: user tags, XLoginHelper.update, the licence read into AuthorizationDataStore;
 * ProfileFragment.loginSuccessCallback: no longer a guest). Returns the member's pk.
 */
fun signInTestMember(server: StandInServer, nickname: String = "member${accounts.incrementAndGet()}"): Int {
    freshLoginState()
    val account = "$nickname.${System.nanoTime()}@example.com"
    val password = "secret-$nickname"
    val hashed = MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
        .joinToString("") { "%02x".format(it) }
    val pk = server.addAccount(account, hashed, nickname)
    val koin = GlobalContext.get()
    val loginModule = LoginModule(
        RuntimeEnvironment.getApplication(), null, koin.get(), koin.get(), koin.get(), koin.get(),
        object : com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider {
            override fun fbLogin(
                callback: () -> Unit,
                errorCallback: (Boolean, com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode,
                                com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction) -> Unit
            ) = Unit
        },
        koin.get(), koin.get(), koin.get(), koin.get(), null
    )
    runBlocking {
        loginModule.login(account, password)
        val userUseCase = koin.get<UserUseCase>()
        koin.get<ProfileUseCase>().getUserInfoTags().onSuccess {
            if (it.userTags.isNotEmpty()) userUseCase.setAsNewUser() else userUseCase.setAsOldUser()
        }
        XLoginHelper.update()
        koin.get<BillingUseCase>().getAuthStatusV2(groupPk = 145L).onSuccess {
            koin.get<AuthorizationDataStore>().setUserAuthorization(
                memberPk = XLoginHelper.memberPk,
                isAuthorized = it.state == ProductAuthorization.State.Paid
            )
        }
        userUseCase.setGuestLogin()
    }
    check(XLoginHelper.isLogin() && XLoginHelper.memberPk == pk.toString()) { "login failed for $account" }
    return pk
}

/**
 * Robolectric keeps one class loader for all tests of a JVM, so objects built once per process in
 * the app (XLoginHelper's Koin lookups, the login library's preference singleton) would still hold
 * the previous test's Koin instances. Points them at this test's application and Koin.
 */
fun freshLoginState() {
    val manager = Class.forName("com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager")
    manager.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    val koin = GlobalContext.get()
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val fresh = mapOf(
        "loginLibrarySP" to koin.get<com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager>(),
        "memberProfileCache" to koin.get<com.privovio.loginlibrary.util.MemberProfileCache>(),
        "setting" to koin.get<com.privovio.backend2.base.model.setting.Setting>(com.privovio.backend2.base.di.BACKEND2_SETTING),
        "profileWeb" to koin.get<com.privovio.backend2.profile.service.ProfileWeb>(),
        "commonServiceImpl" to koin.get<com.privovio.backend2.common.service.CommonWeb>(),
        "localSP" to koin.get<com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences>()
    )
    fresh.forEach { (name, value) ->
        val field = XLoginHelper::class.java.getDeclaredField(name)
        @Suppress("DEPRECATION")
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
    }
}

/** Runs the main looper (and lets background calls finish) until [done] holds or [seconds] pass. */
fun settleUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
    val end = System.nanoTime() + seconds * 1_000_000_000
    while (System.nanoTime() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}
