/*
 * Supplies a device id: a random UUID is stored in shared preferences on first request and reused
 * on every later call.
 */
package com.privovio.englishwidget.repository.device

import com.privovio.englishwidget.model.persistence.sharepreferences.LocalSharedPreferences
import java.util.UUID

class DeviceRepositoryImpl(
    private val localSharedPreferences: LocalSharedPreferences
) : DeviceRepository {

    /**
     * 取得裝置識別碼
     */
    override fun getDeviceId(): String {
        val guestUUIDString = localSharedPreferences.defaultGuestUUID
        if (guestUUIDString.isNullOrEmpty()) {
            localSharedPreferences.defaultGuestUUID = UUID.randomUUID().toString()
        }

        // Reads the preference back, so a just-generated id is returned exactly as it was stored.
        return localSharedPreferences.defaultGuestUUID
    }
}
