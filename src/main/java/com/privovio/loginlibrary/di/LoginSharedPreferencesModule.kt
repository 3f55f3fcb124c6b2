/*
 * Koin module exposing the library's shared-preference manager as one single built from the
 * Android context.
 */
package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val loginSharedPreferencesModule = module {
    single { LoginLibrarySharedPreferenceManager.getInstance(androidContext()) }
}
