/*
 * Parses an ampersand-separated query string into a map with URL-decoded values, and builds one
 * back with URL-encoded values; keys are neither decoded nor encoded.
 */
@file:JvmName("StringExtKt")

package com.privovio.domain_user_behavior.extension

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 將 query string &和= 互轉成 Map
 */
internal fun String.extractQueries(): Map<String, String> {
    return this.split("&")
        .mapNotNull {
            // Limit 2 keeps any later '=' in the value, so a=b=c maps a to b=c; duplicate keys
            // keep the last value.
            val pairs = it.split("=", limit = 2)

            pairs.getOrNull(0)?.let { left ->
                Pair(left, URLDecoder.decode(pairs.getOrNull(1) ?: "", Charsets.UTF_8.name()))
            }
        }.toMap()
}

internal fun Map<String, String>.mapToQueryString(): String {
    return if (this.isEmpty()) {
        ""
    } else {
        this.map { "${it.key}=${URLEncoder.encode(it.value, Charsets.UTF_8.name())}" }
            .joinToString(separator = "&")
    }
}
