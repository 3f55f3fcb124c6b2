package com.privovio.remoteconfig_library

/**
 * Which app's config to read, and how often the remote values may be fetched.
 */
interface RemoteConfigSetting {
    val appId: Int
    val minimumFetchIntervalInSeconds: Long
}
