/*
 * Supplies the customer user id by returning the device id from the injected device repository,
 * unchanged.
 */
package com.privovio.englishwidget.usecase.appsflyer

import com.privovio.englishwidget.repository.device.DeviceRepository

/**
 * implement function of [AppsFlyerUseCase].
 */
class AppsFlyerUseCaseImpl(private val deviceRepository: DeviceRepository) : AppsFlyerUseCase {
    override fun getCustomerUserId(): String {
        return deviceRepository.getDeviceId()
    }
}
