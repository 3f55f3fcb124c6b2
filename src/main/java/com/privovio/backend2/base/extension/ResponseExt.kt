package com.privovio.backend2.base.extension

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response

/**
 * The body of a 2xx response. Otherwise throws [ServerException] when the error body is a
 * [CMoneyError] with a detail, or [HttpException].
 */
fun <T> Response<T>.checkResponseBody(jsonParser: Gson): T {
    if (isSuccessful) {
        return requireBody()
    }
    throw toFailure(jsonParser)
}

/**
 * The body, or IllegalStateException when there is none.
 */
fun <T> Response<T>.requireBody(): T {
    return body() ?: throw IllegalStateException("HTTP ${code()} has no body.")
}

/**
 * Unit for a 2xx response (with or without content); otherwise throws as [checkResponseBody].
 */
fun Response<*>.handleNoContent(gson: Gson) {
    if (!isSuccessful) {
        throw toFailure(gson)
    }
}

internal fun Response<*>.toFailure(jsonParser: Gson): Throwable {
    val errorContent = errorBody()?.string()
    val detail = runCatching {
        jsonParser.fromJson(errorContent, CMoneyError::class.java)?.detail
    }.getOrNull()
    return if (detail != null) {
        ServerException(errorCode = detail.code ?: -1, message = detail.message ?: "")
    } else {
        HttpException(this)
    }
}
