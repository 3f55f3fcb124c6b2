/*
 * Keeps the login library's state in one private preferences file behind a single process-wide
 * instance. Each property reads its key on every get and writes it with the KTX edit block, which
 * applies asynchronously while the in-memory value changes at once, so a read right after a set
 * sees the new value. Absent keys fall back to empty strings, to true for the first-use and
 * remember flags, to false for the login flag and to LoginType.DEFAULT for the latest login type.
 * The internal setters leave the login state, shown account and login type writable only inside
 * the library, while apps can still read them.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType

/**
 * 登入元件的狀態 (SharedPreferences)
 */
class LoginLibrarySharedPreferenceManager private constructor(context: Context) {

    /**
     * Built from the application context, so the singleton does not hold on to the activity or
     * service that first asked for it.
     */
    private val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * 使用者帳號
     */
    var userAccount: String
        get() = sharedPreferences.getString(USER_ACCOUNT_KEY, "") ?: ""
        set(value) = sharedPreferences.edit { putString(USER_ACCOUNT_KEY, value) }

    /**
     * 使用者密碼 (kept only while "remember password" is on)
     */
    var userPassword: String
        get() = sharedPreferences.getString(USER_PASSWORD_KEY, "") ?: ""
        set(value) = sharedPreferences.edit { putString(USER_PASSWORD_KEY, value) }

    /**
     * 推播 token
     */
    var notificationToken: String
        get() = sharedPreferences.getString(NOTIFICATION_TOKEN_KEY, "") ?: ""
        set(value) = sharedPreferences.edit { putString(NOTIFICATION_TOKEN_KEY, value) }

    var isFirstInBlankLoginPage: Boolean
        get() = sharedPreferences.getBoolean(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, true)
        set(value) = sharedPreferences.edit { putBoolean(IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY, value) }

    /**
     * 首次使用 App; cleared by the first successful login of any kind
     */
    var isFirstUseApp: Boolean
        get() = sharedPreferences.getBoolean(IS_FIRST_USE_APP_KEY, true)
        set(value) = sharedPreferences.edit { putBoolean(IS_FIRST_USE_APP_KEY, value) }

    var isNeedRememberPassword: Boolean
        get() = sharedPreferences.getBoolean(IS_NEED_REMEMBER_PASSWORD_KEY, true)
        set(value) = sharedPreferences.edit { putBoolean(IS_NEED_REMEMBER_PASSWORD_KEY, value) }

    /**
     * 顯示的帳號: the login account, or the guest_login label of a guest
     */
    var showAccount: String
        get() = sharedPreferences.getString(SHOW_ACCOUNT_KEY, "") ?: ""
        internal set(value) = sharedPreferences.edit { putString(SHOW_ACCOUNT_KEY, value) }

    /**
     * The Firebase uid of a guest, kept apart from the shown account
     */
    fun setShowUid(uid: String) {
        sharedPreferences.edit { putString(SHOW_UID_KEY, uid) }
    }

    /**
     * Stored as the enum's int value and mapped back with LoginType.fromInt; an unset key reads as
     * the DEFAULT value.
     */
    fun getLatestLoginType(): LoginType =
        LoginType.fromInt(sharedPreferences.getInt(LATEST_LOGIN_TYPE_KEY, LoginType.DEFAULT.value))

    internal fun setLatestLoginType(loginType: LoginType) {
        sharedPreferences.edit { putInt(LATEST_LOGIN_TYPE_KEY, loginType.value) }
    }

    fun isLogin(): Boolean = sharedPreferences.getBoolean(IS_LOGIN_KEY, false)

    internal fun setIsLogin(isLogin: Boolean) {
        sharedPreferences.edit { putBoolean(IS_LOGIN_KEY, isLogin) }
    }

    companion object {
        private const val SHARED_PREFERENCES_NAME = "login_library_shared_preferences"
        private const val USER_ACCOUNT_KEY = "login_library_user_account_key"
        private const val USER_PASSWORD_KEY = "login_library_user_password_key"
        private const val NOTIFICATION_TOKEN_KEY = "login_library_notification_token_key"
        private const val IS_FIRST_IN_BLANK_LOGIN_PAGE_KEY = "login_library_is_first_in_blank_login_page_key"
        private const val IS_FIRST_USE_APP_KEY = "login_library_is_first_use_app_key"
        private const val IS_NEED_REMEMBER_PASSWORD_KEY = "login_library_is_need_remember_password_key"
        private const val SHOW_ACCOUNT_KEY = "login_library_show_account_key"
        private const val SHOW_UID_KEY = "login_library_show_uid_key"
        private const val LATEST_LOGIN_TYPE_KEY = "login_library_latest_login_type_key"
        private const val IS_LOGIN_KEY = "login_library_is_login_key"

        @Volatile
        private var instance: LoginLibrarySharedPreferenceManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from each building one; the
         * context of any later call is ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): LoginLibrarySharedPreferenceManager {
            return instance ?: synchronized(this) {
                instance ?: LoginLibrarySharedPreferenceManager(context).also { instance = it }
            }
        }
    }
}
