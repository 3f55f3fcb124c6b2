/*
 * Writes a member's head image path or nickname into the login library's named SharedPreferences,
 * then asks MemberProfileCache to reload from local storage. Each function edits first and updates
 * the cache second, so a reload that reads these preferences sees the new value.
 */
package com.privovio.englishwidget.utils

import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.loginlibrary.di.LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

object UpdateMemberProfile : KoinComponent {
    /**
     * Resolved eagerly when the object is first touched, while the cache is injected lazily.
     */
    private val memberProfileSharedPreferences = get<SharedPreferences>(
        LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED
    )
    private val memberProfileCache: MemberProfileCache by inject()

    suspend fun updateHeadImagePath(path: String) {
        // edit applies the change in memory at once and writes it to disk in the background.
        memberProfileSharedPreferences.edit {
            putString(HEAD_IMAGE_PATH_KEY, path)
        }
        memberProfileCache.update(MemberProfileCache.Update.FromLocal)
    }

    suspend fun updateNickName(nickName: String) {
        memberProfileSharedPreferences.edit {
            putString(NICKNAME_KEY, nickName)
        }
        memberProfileCache.update(MemberProfileCache.Update.FromLocal)
    }

    /** 頭像檔名 **/
    private const val HEAD_IMAGE_PATH_KEY = "login_library_member_profile_head_image_path_key"
    /** 暱稱 */
    private const val NICKNAME_KEY = "login_library_member_profile_nick_name_key"
}
