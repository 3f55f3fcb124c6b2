/*
 * Koin module that opens the login_library_member_profile preferences file as a named single and
 * builds one MemberProfileCache on it. The qualifier keeps this SharedPreferences apart from other
 * unnamed bindings of the same type, and profileWeb is resolved from whichever loaded module
 * provides it.
 */
package com.privovio.loginlibrary.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.loginlibrary.util.MemberProfileCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The member-profile preferences; the app writes the nickname and head-image keys into the same file.
 */
val LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED = named("login_member_profile")

val memberProfileCacheModule = module {
    single<SharedPreferences>(LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED) {
        androidContext().getSharedPreferences("login_library_member_profile", Context.MODE_PRIVATE)
    }

    single {
        MemberProfileCache(
            sharedPreferences = get(LOGIN_MEMBER_PROFILE_SHARED_PREF_NAMED),
            profileWeb = get()
        )
    }
}
