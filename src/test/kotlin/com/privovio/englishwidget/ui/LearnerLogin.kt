package com.privovio.englishwidget.ui

import android.os.Looper
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.AuthorizationDataStore
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.module.provider.rule.FaceBookLoginProvider
import com.privovio.purchase.model.authorization.ProductAuthorization
import com.privovio.purchase.usecase.BillingUseCase
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.util.UUID

/**
 * Logs a new e-mail member in the way the app does: the login library's LoginModule.login (token,
 * login state, after-login steps), then what BaseLoginActivity.dealLoginSuccess stores (the VIP
 * flag from billing). [vip] is granted on the stand-in server before the login.
 */
internal fun StandInServer.loginNewMember(vip: Boolean = false): Int {
    val email = "m${UUID.randomUUID().toString().take(8)}@example.com"
    val password = "secret-1"
    val hashed = java.security.MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
        .joinToString("") { "%02x".format(it) }
    val pk = addAccount(email, hashed)
    if (vip) grantVip(pk)
    val koin = getKoin()
    val module = LoginModule(
        RuntimeEnvironment.getApplication(), null, koin.get(), koin.get(), koin.get(), koin.get(),
        object : FaceBookLoginProvider {
            override fun fbLogin(callback: () -> Unit, errorCallback: (Boolean, com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode, com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction) -> Unit) = Unit
        },
        koin.get(), koin.get(), koin.get(), koin.get(), null
    )
    runBlocking {
        module.login(email, password)
        val status = koin.get<BillingUseCase>().getAuthStatusV2(groupPk = 145L).getOrThrow()
        koin.get<AuthorizationDataStore>().setUserAuthorization(XLoginHelper.memberPk, status.state == ProductAuthorization.State.Paid)
    }
    check(XLoginHelper.isLogin() && XLoginHelper.memberPk == pk.toString()) { "login failed" }
    return pk
}

/** Runs the main looper until [done] holds (the app's requests run on other threads). */
internal fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/** Runs the main looper for [ms], letting the app's requests finish. */
internal fun settle(ms: Long = 1_500) {
    val end = System.currentTimeMillis() + ms
    waitUntil(ms + 5_000) { System.currentTimeMillis() >= end }
}
