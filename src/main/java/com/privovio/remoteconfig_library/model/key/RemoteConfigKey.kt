package com.privovio.remoteconfig_library.model.key

/**
 * A remote config key whose value has type [T] (String, Boolean, Long or Double). Subclass it
 * directly with a concrete type argument: the value type is read from the subclass's generic
 * superclass.
 */
abstract class RemoteConfigKey<T>(val keyName: String)
