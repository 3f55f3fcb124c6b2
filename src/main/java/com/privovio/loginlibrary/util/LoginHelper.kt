package com.privovio.loginlibrary.util

import android.content.Context
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import org.koin.java.KoinJavaComponent

object LoginHelper {
    /**
     * 登出: forgets the tokens, the login state and the cached member profile. The account (and a
     * remembered password) stay for the login page.
     */
    fun logOut(context: Context) {
        val koin = KoinJavaComponent.getKoin()
        koin.getOrNull<GlobalBackend2Manager>()?.clearTokens()
        LoginLibrarySharedPreferenceManager.getInstance(context).apply {
            setIsLogin(false)
            setLatestLoginType(LoginType.DEFAULT)
            showAccount = ""
            if (!isNeedRememberPassword) {
                userPassword = ""
            }
        }
        koin.getOrNull<MemberProfileCache>()?.clear()
    }

    fun registerEventListener(listener: LoginEventListener) {
        LoggerAdapter.registerListener(listener)
    }
}
