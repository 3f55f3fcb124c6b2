/*
 * Plain holder for RemoteConfigSetting; data-class equality compares both fields.
 */
package com.privovio.remoteconfig_library

data class RemoteConfigSettingImpl(
    override val appId: Int,
    override val minimumFetchIntervalInSeconds: Long
) : RemoteConfigSetting
