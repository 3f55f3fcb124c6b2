/*
 * Registers two Koin singletons: an AppierAdapter wrapping the QG instance, and an AppUserLogger
 * that feeds events to Firebase Analytics and collaborators taken from the graph.
 */
package com.privovio.englishwidget.di

import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.AppUserLoggerImpl
import com.privovio.englishwidget.tracking.AppierAdapter
import com.privovio.englishwidget.tracking.AppierAdapterImpl
import com.google.firebase.analytics.FirebaseAnalytics
import com.quantumgraph.sdk.QG
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val loggerModule = module {
    // Bound to the interface type, so the appier get() below receives this same instance.
    single<AppierAdapter> {
        AppierAdapterImpl(
            appierInstance = QG.getInstance(androidContext())
        )
    }

    // Each get() argument must be provided by some loaded module, or Koin fails when this logger
    // is first resolved.
    single<AppUserLogger> {
        AppUserLoggerImpl(
            context = androidApplication(),
            firebase = FirebaseAnalytics.getInstance(androidApplication()),
            mixpanel = get(),
            backend2Manager = get(),
            appier = get(),
            purchaseTriggerUseCase = get(),
            authorizationDataStore = get(),
            settingsDataStore = get(),
            userUseCase = get()
        )
    }
}
