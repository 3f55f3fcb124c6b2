package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestKnock
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs each call on the given dispatcher and wraps it in runCatching, so HTTP failures come back
 * as Result.failure instead of being thrown to the caller.
 */
internal class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object;

    override suspend fun knockMessage(
        requestKnock: RequestKnock
    ): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.knockMessage(requestKnock)

            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    // A successful status with a null body still counts as a failure, even though
                    // the Unit result never uses the body.
                    response.body() ?: throw EmptyBodyException()
                    return@runCatching
                }

                when (response.code()) {
                    // A 401 is thrown without posting an error log, unlike the other error
                    // statuses.
                    401 -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    409,
                    500,
                    403,
                    404 -> {
                        // The error body is read once and the same string is used for the check
                        // and the log. A missing body becomes "", which matches neither key and
                        // falls through to HttpException.
                        val responseBody = response.errorBody()?.string().orEmpty()
                        // A body with both "message" and "type" is a group server error
                        if (responseBody.contains("\"message\"") &&
                            responseBody.contains("\"type\"")
                        ) {
                            // The key check above only looks for substrings. If the JSON is
                            // malformed, Gson throws, and runCatching turns that into the returned
                            // failure.
                            val groupError = Gson().fromJson(
                                responseBody,
                                GroupError::class.java
                            )
                            // Group server errors are not logged here, only thrown.
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            // The log ID is the status code as text, for example "404".
                            postErrorLog(
                                logId = exception.code().toString(),
                                message = responseBody,
                                logTag = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        // Any status not listed above is logged with its raw error body before
                        // being thrown.
                        postErrorLog(
                            logId = exception.code().toString(),
                            message = response.errorBody()?.string().orEmpty(),
                            logTag = getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    override suspend fun migrationToV2(): Result<ResponseProgress> = withContext(dispatcher) {
        runCatching {
            val response = englishService.migrationToV2()

            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    // Success returns the parsed progress. A null body fails with
                    // EmptyBodyException.
                    val body = response.body() ?: throw EmptyBodyException()
                    return@runCatching body
                }

                when (response.code()) {
                    401 -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    409,
                    500,
                    403,
                    404 -> {
                        // The body is read once and reused, as in knockMessage.
                        val responseMessage = response.errorBody()?.string().orEmpty()
                        // A body with both "message" and "type" is a group server error
                        if (responseMessage.contains("\"message\"") &&
                            responseMessage.contains("\"type\"")
                        ) {
                            val groupError = Gson().fromJson(
                                responseMessage,
                                GroupError::class.java
                            )
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            postErrorLog(
                                logId = exception.code().toString(),
                                message = responseMessage,
                                logTag = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        postErrorLog(
                            logId = exception.code().toString(),
                            message = response.errorBody()?.string().orEmpty(),
                            logTag = getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }
}
