package com.privovio.backend2.base.di

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * The token view ([com.privovio.backend2.base.model.setting.Setting]) of the manager.
 */
val BACKEND2_SETTING: Qualifier = named("backend2_setting")

/**
 * backend2's own Gson.
 */
val BACKEND2_GSON: Qualifier = named("backend2_gson")

/**
 * backend2's Retrofit; every service call passes a full @Url, so its base URL is only the default.
 */
val BACKEND2_RETROFIT_V2: Qualifier = named("backend2_retrofit_v2")
