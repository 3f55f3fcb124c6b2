package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseMyGroup
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException

/**
 * Network repository whose suspending calls run on the dispatcher and
 * report failures through Result.
 */
internal class NetworkImpl private constructor(
    vendorAppId: String,
    dispatcher: CoroutineDispatcher?,
    private val okHttpClient: OkHttpClient,
    private val englishService: EnglishService,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    /**
     * A null dispatcher falls back to Dispatchers.IO, so the blocking service calls never run on
     * the caller's thread.
     */
    private val dispatcher: CoroutineDispatcher = dispatcher ?: Dispatchers.IO

    override suspend fun getGroup(groupId: String): Result<ResponseMyGroup> {
        return withContext(dispatcher) {
            // Every exception thrown below, including the custom ones, comes back as
            // Result.failure instead of propagating.
            runCatching {
                val response = englishService.getGroup(groupId)
                when {
                    response.isSuccessful -> {
                        // A successful response with a null body still fails, with
                        // EmptyBodyException.
                        response.body() ?: throw EmptyBodyException()
                    }
                    else -> {
                        when (response.code()) {
                            401 -> {
                                // A 401 fails before the error body is read, and no error log is
                                // posted for it.
                                throw UnAuthorizationHttpException(response)
                            }
                            else -> {
                                val httpException = HttpException(response)
                                // The error body is read once here and the same text is used for
                                // both the key check and the log. A missing body becomes "", which
                                // fails the key check.
                                val errorMessage = response.errorBody()?.string() ?: ""

                                when (httpException.code()) {
                                    409,
                                    500,
                                    403,
                                    404 -> {
                                        // Only a body holding both quoted "message" and "type"
                                        // keys is parsed as GroupError. Such structured errors are
                                        // thrown without posting an error log.
                                        if (errorMessage.contains("\"message\"") &&
                                            errorMessage.contains("\"type\"")
                                        ) {
                                            val error = Gson().fromJson(
                                                errorMessage,
                                                GroupError::class.java
                                            )
                                            throw GroupServerException(response, error)
                                        } else {
                                            // For 409, 500, 403 and 404 without the two keys, the
                                            // raw body text is logged before the HttpException is
                                            // rethrown.
                                            xLabLogNetWork.postErrorLog(
                                                code = httpException.code().toString(),
                                                message = errorMessage,
                                                tag = getLogTag(react = false)
                                            )
                                            throw httpException
                                        }
                                    }
                                    else -> {
                                        // Every other non-2xx code except 401 is logged and
                                        // rethrown as a plain HttpException.
                                        xLabLogNetWork.postErrorLog(
                                            code = httpException.code().toString(),
                                            message = errorMessage,
                                            tag = getLogTag(react = false)
                                        )
                                        throw httpException
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override suspend fun digestionPrize(id: String): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.digestionPrize(id = id)
                when {
                    response.isSuccessful -> {
                        // The body is discarded, but it must be non-null for the call to count as
                        // a success.
                        response.body() ?: throw EmptyBodyException()
                        Unit
                    }
                    else -> {
                        when (response.code()) {
                            401 -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            else -> {
                                val httpException = HttpException(response)
                                val errorMessage = response.errorBody()?.string() ?: ""

                                when (httpException.code()) {
                                    409,
                                    500,
                                    403,
                                    404 -> {
                                        if (errorMessage.contains("\"message\"") &&
                                            errorMessage.contains("\"type\"")
                                        ) {
                                            // This endpoint's error body is also parsed with the
                                            // GroupError shape.
                                            val error = Gson().fromJson(
                                                errorMessage,
                                                GroupError::class.java
                                            )
                                            throw GroupServerException(response, error)
                                        } else {
                                            xLabLogNetWork.postErrorLog(
                                                code = httpException.code().toString(),
                                                message = errorMessage,
                                                tag = getLogTag(react = false)
                                            )
                                            throw httpException
                                        }
                                    }
                                    else -> {
                                        xLabLogNetWork.postErrorLog(
                                            code = httpException.code().toString(),
                                            message = errorMessage,
                                            tag = getLogTag(react = false)
                                        )
                                        throw httpException
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

    }
}
