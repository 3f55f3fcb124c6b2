/*
 * Contract for obtaining a stable identifier for this device.
 */
package com.privovio.englishwidget.repository.device

interface DeviceRepository{
    fun getDeviceId(): String
}
