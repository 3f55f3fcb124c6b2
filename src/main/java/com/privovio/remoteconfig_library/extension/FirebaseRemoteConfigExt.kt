package com.privovio.remoteconfig_library.extension

import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.lang.reflect.ParameterizedType

/**
 * Reads [key] with the getter of its declared value type (String, Boolean, Long or Double).
 *
 * @throws IllegalArgumentException for any other value type
 */
@Suppress("UNCHECKED_CAST")
fun <T> FirebaseRemoteConfig.getValue(key: RemoteConfigKey<T>): T {
    val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    val value: Any = when (type) {
        String::class.java -> getString(key.keyName)
        Boolean::class.javaObjectType -> getBoolean(key.keyName)
        Long::class.javaObjectType -> getLong(key.keyName)
        Double::class.javaObjectType -> getDouble(key.keyName)
        else -> throw IllegalArgumentException("Unsupported remote config type: $type")
    }
    return value as T
}
