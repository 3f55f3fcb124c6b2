/*
 * Groups a device's name, brand, model and software id, compared by value.
 */
package com.privovio.englishwidget.model

data class DeviceInfo(
    val deviceName: String,
    val deviceBrand: String,
    val deviceModel: String,
    val softwareId: String
)
