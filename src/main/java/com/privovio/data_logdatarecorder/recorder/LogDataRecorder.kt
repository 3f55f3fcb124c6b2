package com.privovio.data_logdatarecorder.recorder

import android.app.Application
import com.privovio.domain_logdatarecorder.data.information.Platform

/**
 * Stand-in for the maker's raw-log recorder (an outside log backend). It keeps the configuration
 * and uploads nothing.
 */
object LogDataRecorder {

    /**
     * Settings given in [initialization].
     */
    class Config internal constructor() {
        var isEnable: Boolean = true
            private set
        var appId: Int = 0
            private set
        var platform: Platform = Platform.Android
            private set

        fun setEnable(isEnable: Boolean) {
            this.isEnable = isEnable
        }

        fun setAppId(appId: Int) {
            this.appId = appId
        }

        fun setPlatform(platform: Platform) {
            this.platform = platform
        }
    }

    @Volatile
    private var config: Config? = null

    fun initialization(application: Application, block: Config.() -> Unit) {
        config = Config().apply(block)
    }
}
