/*
 * Holds the member's profile as an immutable snapshot in data, rebuilt from the given preferences
 * after each write. update either re-reads those preferences or fetches from ProfileWeb. fetch
 * writes nickname, image and contact email, saveLoginEmail writes the login email and clear
 * empties the file, and each ends with readLocal so that data matches storage. The snapshot is
 * volatile, so any thread reading it sees the latest whole object.
 */
package com.privovio.loginlibrary.util

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.privovio.backend2.profile.service.ProfileWeb

/**
 * 會員資料快取. FromLocal reloads from the member-profile preferences; MemberProfile fetches the
 * profile from the profile service and writes it to those preferences.
 */
class MemberProfileCache(
    private val sharedPreferences: SharedPreferences,
    private val profileWeb: ProfileWeb
) {
    data class MemberProfile(
        val nickname: String = "",
        val headImagePath: String = "",
        val contactEmail: String = "",
        val loginEmail: String = ""
    )

    sealed class Update {
        object FromLocal : Update()
        object MemberProfile : Update()
    }

    @Volatile
    var data: MemberProfile = readLocal()
        private set

    suspend fun update(update: Update) {
        when (update) {
            Update.FromLocal -> {
                data = readLocal()
            }
            Update.MemberProfile -> {
                // A failed fetch keeps the local profile.
                fetch().onFailure { Log.e(TAG, "get member profile failed", it) }
            }
        }
    }

    /**
     * Fetches the profile from the profile service into the preferences and [data].
     */
    internal suspend fun fetch(): Result<Unit> = runCatching {
        // The block names the three fields asked for; a failed call is thrown by getOrThrow and
        // turned into a failed Result by runCatching, leaving preferences and data untouched.
        val profile = profileWeb.getSelfMemberProfile {
            getNickname()
            getImage()
            getContactEmail()
        }.getOrThrow()
        sharedPreferences.edit {
            // A null field from the service is stored as an empty string; the login email key is
            // not written, so it survives a fetch.
            putString(NICKNAME_KEY, profile.nickname ?: "")
            putString(HEAD_IMAGE_PATH_KEY, profile.image ?: "")
            putString(CONTACT_EMAIL_KEY, profile.contactEmail ?: "")
        }
        data = readLocal()
    }

    internal fun saveLoginEmail(email: String) {
        sharedPreferences.edit { putString(LOGIN_EMAIL_KEY, email) }
        data = readLocal()
    }

    internal fun clear() {
        // Removes every key in this preferences file, not only the four profile keys, after which
        // data becomes an all-empty profile.
        sharedPreferences.edit { clear() }
        data = readLocal()
    }

    private fun readLocal(): MemberProfile = MemberProfile(
        nickname = sharedPreferences.getString(NICKNAME_KEY, "") ?: "",
        headImagePath = sharedPreferences.getString(HEAD_IMAGE_PATH_KEY, "") ?: "",
        contactEmail = sharedPreferences.getString(CONTACT_EMAIL_KEY, "") ?: "",
        loginEmail = sharedPreferences.getString(LOGIN_EMAIL_KEY, "") ?: ""
    )

    companion object {
        private const val TAG = "MemberProfileCache"
        /** 頭像檔名 (the app writes the same key) */
        private const val HEAD_IMAGE_PATH_KEY = "login_library_member_profile_head_image_path_key"
        /** 暱稱 (the app writes the same key) */
        private const val NICKNAME_KEY = "login_library_member_profile_nick_name_key"
        private const val CONTACT_EMAIL_KEY = "login_library_member_profile_contact_email_key"
        private const val LOGIN_EMAIL_KEY = "login_library_member_profile_login_email_key"
    }
}
