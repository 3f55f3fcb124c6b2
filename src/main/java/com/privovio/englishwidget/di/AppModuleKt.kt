/*
 * Registers app-wide dependencies in a Koin module, built lazily from the Android context.
 * Definitions marked single are created on first request and then shared, while factory
 * definitions build a fresh object on each injection. Every get() call is resolved from the Koin
 * graph when the definition is first created.
 */
package com.privovio.englishwidget.di

import android.content.Context
import com.privovio.englishwidget.R
import com.privovio.englishwidget.helper.FightHelper
import com.privovio.englishwidget.manager.CalendarManager
import com.privovio.englishwidget.manager.SoundEffectManager
import com.privovio.englishwidget.model.notification.NotificationHelper
import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import com.privovio.englishwidget.utils.SharedUserProgress
import com.privovio.remoteconfig_library.IRemoteConfig
import com.privovio.remoteconfig_library.RemoteConfigImpl
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {

    single {
        // MODE_PRIVATE keeps this preferences file readable only by this app.
        val preference = androidContext().getSharedPreferences("LocalSharedPreferences",
            Context.MODE_PRIVATE)
        LocalSharedPreferences(preference)
    }

    single {
        val context = androidContext()
        val projectToken = androidContext().getString(R.string.mixpanel_token)
        MixpanelAPI.getInstance(context, projectToken, false)
    }

    single {
        // get(APP_GSON) resolves a qualified definition, while the bare get() resolves by type.
        NotificationHelper(androidApplication(), get(APP_GSON), get())
    }

    single<IRemoteConfig> { RemoteConfigImpl(androidApplication(), FirebaseRemoteConfig.getInstance()) }

    single{ FightHelper() }

    // A new SoundEffectManager is created per injection, with useCase resolved by type.
    factory {
        SoundEffectManager(
            androidContext(),
            useCase = get()
        )
    }

    factory { CalendarManager(get()) }

    single { SharedUserProgress() }

}
