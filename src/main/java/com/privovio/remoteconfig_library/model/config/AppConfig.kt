package com.privovio.remoteconfig_library.model.config

/**
 * The app-level config.
 */
data class AppConfig(
    val appStatus: AppStatus
)
