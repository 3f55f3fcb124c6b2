/*
 * Registers in Koin one shared GlobalBackend2Manager, built lazily on first request with a fixed
 * app id, client id, Android platform and a server URL read from string resources.
 */
package com.privovio.englishwidget.di

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.englishwidget.R
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val overrideBackendModule = module {
    single {
        // Both settings must come from another loaded module, or Koin throws when this manager is
        // first resolved.
        val backendSetting = get<BackendSetting>()
        val jwtSetting = get<JwtSetting>()
        GlobalBackend2Manager.Builder(
            backendSetting = backendSetting,
            jsonWebtokenSetting = jwtSetting
        )
            .setAppId(145)
            .setClientId("YOUR_CLIENT_ID")
            .setPlatform(Platform.Android)
            .setGlobalDomainUrl(androidApplication().getString(R.string.cm_server_url))
            .build()
    }
}
