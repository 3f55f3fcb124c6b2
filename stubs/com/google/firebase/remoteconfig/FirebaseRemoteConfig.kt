// Stand-in for com.google.firebase.remoteconfig (firebase-config is not served here).
// It answers with the in-app defaults: setDefaultsAsync reads a <defaultsMap> XML resource
// (e.g. R.xml.remote_config_library_defaults) or a map, and the getters read the activated values,
// else the defaults, else the static values ("", 0, 0.0, false). No server is reached: what stands
// for the console is [published], empty unless a test fills it; fetchAndActivate activates it and
// completes with whether anything changed (false while it is empty).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()
    private val activated = ConcurrentHashMap<String, String>()

    /** The values published for the app; only a test sets them. */
    val published = ConcurrentHashMap<String, String>()

    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    /**
     * Reads an XML resource of the form
     * <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        val parsed = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        try {
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            if (key != null) parsed[key] = value ?: ""
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        defaults.clear()
        defaults.putAll(parsed)
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val changed = activated != published
        activated.clear()
        activated.putAll(published)
        return Tasks.forResult(changed)
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(activated[key] ?: defaults[key])

    fun getString(key: String): String = getValue(key).asString()

    fun getLong(key: String): Long = getValue(key).asLong()

    fun getDouble(key: String): Double = getValue(key).asDouble()

    fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    companion object {
        private val single by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = single
    }
}

/** An activated or default value, or the static value when the key has neither. */
class FirebaseRemoteConfigValue internal constructor(private val value: String?) {

    fun asString(): String = value ?: ""

    fun asLong(): Long = value?.trim()?.toLongOrNull() ?: 0L

    fun asDouble(): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    fun asBoolean(): Boolean = value?.trim()?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")
}

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long
) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L
        private var fetchTimeoutInSeconds = 60L

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder = apply {
            minimumFetchIntervalInSeconds = duration
        }

        fun setFetchTimeoutInSeconds(duration: Long): Builder = apply {
            fetchTimeoutInSeconds = duration
        }

        fun build(): FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}
