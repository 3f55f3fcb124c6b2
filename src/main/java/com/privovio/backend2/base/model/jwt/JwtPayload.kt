package com.privovio.backend2.base.model.jwt

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The payload (second part) of a JWT as JSON; an empty object when the token is not a readable
 * JWT. The signature is not checked: the backend does that.
 */
internal fun decodeJwtPayload(token: String): JsonObject {
    return runCatching {
        val payload = token.split(".")[1]
        val json = String(
            Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP),
            Charsets.UTF_8
        )
        JsonParser.parseString(json).asJsonObject
    }.getOrElse { JsonObject() }
}

internal fun JsonObject.stringOrEmpty(name: String): String =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

internal fun JsonObject.longOrNull(name: String): Long? =
    get(name)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }
