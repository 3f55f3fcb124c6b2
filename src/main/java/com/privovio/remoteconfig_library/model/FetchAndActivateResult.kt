package com.privovio.remoteconfig_library.model

import com.privovio.remoteconfig_library.model.config.AppConfig

/**
 * Result of an update.
 *
 * @param isActivated true if newly fetched values were activated, false if the active ones were
 * already current
 * @param appConfig the app config parsed after activation
 */
data class FetchAndActivateResult(
    val isActivated: Boolean,
    val appConfig: AppConfig
)
