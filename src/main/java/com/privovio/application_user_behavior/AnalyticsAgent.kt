package com.privovio.application_user_behavior

import android.app.Application
import android.util.Log
import com.privovio.domain_user_behavior.data.information.Platform

/**
 * Stand-in for the maker's user-behaviour analytics uploader (an outside service). It keeps the
 * configuration given to [initialization] and writes each event to the debug log instead of
 * uploading it.
 */
class AnalyticsAgent private constructor(
    private val application: Application,
    private val config: Config
) {

    /**
     * Settings given in [initialization].
     */
    class Config internal constructor() {
        var platform: Platform = Platform.Android
            private set
        var appId: Int = 0
            private set

        fun setPlatform(platform: Platform) {
            this.platform = platform
        }

        fun setAppId(appId: Int) {
            this.appId = appId
        }
    }

    fun logEvent(name: String) {
        logEvent(name, emptyMap())
    }

    fun logEvent(name: String, params: Map<String, Any>) {
        Log.d(TAG, "app=${config.appId} platform=${config.platform} event=$name params=$params")
    }

    companion object {
        private const val TAG = "AnalyticsAgent"

        @Volatile
        private var instance: AnalyticsAgent? = null

        /**
         * Sets up the single agent; a later call replaces its configuration.
         */
        @JvmStatic
        fun initialization(application: Application, block: Config.() -> Unit) {
            val config = Config().apply(block)
            instance = AnalyticsAgent(application, config)
        }

        /**
         * @throws IllegalStateException before [initialization]
         */
        @JvmStatic
        fun getInstance(): AnalyticsAgent {
            return checkNotNull(instance) { "AnalyticsAgent.initialization must be called first." }
        }
    }
}
