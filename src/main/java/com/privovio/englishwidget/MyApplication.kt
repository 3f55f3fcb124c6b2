/*
 * Sets up the process once at startup. onCreate runs these steps in order: it calls
 * CryptoHelper.registerAead, starts Firebase, publishes itself through the companion instance, and
 * starts Koin with the app, login, purchase, backend and analytics modules. It then configures
 * login event logging, the log recorder, the analytics agent, AppsFlyer and the QG SDK. The order
 * matters because appsFlyerUseCase is resolved lazily from Koin, so nothing may read it before
 * startKoin has run. As a Configuration.Provider it also hands WorkManager a configuration that
 * only logs errors.
 */
package com.privovio.englishwidget

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import com.appsflyer.AppsFlyerLib
import com.privovio.application_user_behavior.AnalyticsAgent
import com.privovio.application_user_behavior.di.analyticsModule
import com.privovio.backend2.di.backendServicesModule
import com.privovio.crypto.di.CryptoHelper
import com.privovio.data_logdatarecorder.recorder.LogDataRecorder
import com.privovio.domain_logdatarecorder.data.information.Platform
import com.privovio.englishwidget.di.appModule
import com.privovio.englishwidget.di.dataStoreModule
import com.privovio.englishwidget.di.loggerModule
import com.privovio.englishwidget.di.networkBaseModule
import com.privovio.englishwidget.di.overrideBackendModule
import com.privovio.englishwidget.di.repositoryModule
import com.privovio.englishwidget.di.useCaseModule
import com.privovio.englishwidget.di.viewModule
import com.privovio.englishwidget.usecase.appsflyer.AppsFlyerUseCase
import com.privovio.loginlibrary.di.loginModule
import com.privovio.loginlibrary.di.loginServiceModule
import com.privovio.loginlibrary.di.loginSharedPreferencesModule
import com.privovio.loginlibrary.di.memberProfileCacheModule
import com.privovio.loginlibrary.di.visitBindRepositoryModule
import com.privovio.loginlibrary.di.visitBindViewModelModule
import com.privovio.loginlibrary.module.log.LoginEvent
import com.privovio.loginlibrary.module.log.LoginEventListener
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.purchase.di.purchaseUseCaseModule
import com.google.firebase.FirebaseApp
import com.quantumgraph.sdk.QG
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class MyApplication : Application(), Configuration.Provider {

    /**
     * Koin resolves this lazily on first read, which happens at the setCustomerUserId call after
     * startKoin. Reading it before Koin has started would fail.
     */
    private val appsFlyerUseCase: AppsFlyerUseCase by inject()

    override fun onCreate() {
        super.onCreate()
        // This call runs before Firebase and Koin, so whatever it registers is in place before any
        // later step.
        CryptoHelper.registerAead()
        val application = this

        FirebaseApp.initializeApp(application)
        // Reading MyApplication.instance before this line throws
        // UninitializedPropertyAccessException, because the property is lateinit.
        instance = this

        startKoin {
            androidContext(this@MyApplication)
            loadKoinModules(
                listOf<Module>(
                    memberProfileCacheModule,
                    visitBindRepositoryModule,
                    visitBindViewModelModule,
                    purchaseUseCaseModule,
                    backendServicesModule,
                    loginModule,
                    loginServiceModule,
                    loginSharedPreferencesModule,
                    overrideBackendModule,
                    analyticsModule,
                    networkBaseModule,
                    repositoryModule,
                    useCaseModule,
                    appModule,
                    loggerModule,
                    dataStoreModule,
                    viewModule
                )
            )
        }

        // Login events are only written to Logcat by name under the tag Login. The Chinese-variant
        // callback is left empty, so those events are dropped.
        LoginHelper.registerEventListener(object : LoginEventListener {
            override fun onLogEvent(event: LoginEvent) {
                Log.d("Login", event.name)
            }

            override fun onLogChinese(event: LoginChineseEvent) {
            }
        })

        LogDataRecorder.initialization(application) {
            // The recorder is configured but disabled. It gets the same R.integer.app_id value
            // that the analytics agent receives next.
            this.setEnable(false)
            this.setAppId(application.resources.getInteger(R.integer.app_id))
            this.setPlatform(Platform.Android)
        }

        AnalyticsAgent.initialization(application) {
            // Platform is fully qualified here because the imported Platform belongs to the log
            // recorder domain, not the user-behavior one.
            this.setPlatform(com.privovio.domain_user_behavior.data.information.Platform.Android)
            this.setAppId(application.resources.getInteger(R.integer.app_id))
        }

        // appsFlyer
        val instance = AppsFlyerLib.getInstance()
        // The local instance above shadows the companion's instance, so inside this block it means
        // the AppsFlyer SDK object.
        instance.setDebugLog(false)
        // This is the first read of the lazy appsFlyerUseCase. The id is set before init and
        // start.
        instance.setCustomerUserId(appsFlyerUseCase.getCustomerUserId())
        // The call uses the dev key string resource and a null conversion listener, so no
        // attribution callbacks reach the app.
        instance.init(
            getString(R.string.apps_flyer_id),
            null,
            application
        )
        instance.start(application)

        val appierId = getString(R.string.appier_id)
        val appierFcmSenderId = getString(R.string.appier_fcm_sender_id)
        // The QG SDK is set up last, with the Appier id and FCM sender id taken from string
        // resources.
        QG.initializeSdk(
            this,
            appierId,
            appierFcmSenderId
        )
    }

    /**
     * A new Configuration is built on every read, and the variable named builder already holds the
     * built result. Minimum level ERROR keeps WorkManager's own logging to errors only.
     */
    override val workManagerConfiguration: Configuration get() {
        val builder = Configuration
            .Builder()
            .setMinimumLoggingLevel(Log.ERROR)
            .build()
        return builder
    }

    companion object {
        /**
         * The property is only written in onCreate, and the private setter keeps other code from
         * replacing it.
         */
        lateinit var instance: MyApplication
            private set
    }
}
