/*
 * Checks that reading a Double-typed RemoteConfigKey returns the activated remote value as a
 * Double.
 */
package com.privovio.remoteconfig_library.extension

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseRemoteConfigExtTest {

    private object RatioKey : RemoteConfigKey<Double>(keyName = "ratio")

    @Test
    fun aDoubleKeyReadsTheRemoteDouble() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.published["ratio"] = "0.75"
        remoteConfig.fetchAndActivate()

        /**
         * 0.75 is exact in binary, so the string "0.75" parses to exactly this value and a delta
         * of 0.0 holds.
         */
        assertEquals(0.75, remoteConfig.getValue(RatioKey), 0.0)
    }
}
