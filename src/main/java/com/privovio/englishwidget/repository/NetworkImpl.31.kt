package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestToastProgressSkipLevel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Network implementation that sends requests through the English service on the given
 * dispatcher and wraps the outcome in a [Result].
 */
class NetworkImpl(
    val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    val xLabLogNetWork: XLabLogNetWork
): Network {
    companion object

    override suspend fun skipLevelsOfMapCollectionProgression(progress: RequestToastProgressSkipLevel): Result<Unit> =
        withContext(dispatcher) {
            // Every throw below, including ones from the service call and from Gson parsing, ends
            // up as Result.failure rather than propagating to the caller.
            runCatching {
                val response =
                    englishService.skipLevelsOfMapCollectionProgression(progress = progress)
                if (response.isSuccessful) {
                    // A successful status with no body is still reported as a failure, e.g. an
                    // empty 200 yields EmptyBodyException.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // A 401 is thrown without posting an error log, unlike every other failing
                        // code.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            // The error body can be read only once, so it is kept as a string for
                            // both the check and the log; a missing body becomes "".
                            val errorBodyString = response.errorBody()?.string() ?: ""
                            // This is a substring test, not JSON validation. Only a body
                            // containing both the "message" and "type" keys is parsed as
                            // GroupError; anything else is logged and thrown as a plain
                            // HttpException.
                            if (!errorBodyString.contains("\"message\"") || !errorBodyString.contains(
                                    "\"type\""
                                )
                            ) {
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = exception.code().toString(),
                                    message = errorBodyString,
                                    tag = getLogTag(false),
                                )
                                throw exception
                            } else {
                                // If a body contains both keys but is not valid JSON, Gson may
                                // throw, and runCatching turns that into a failure with no log
                                // posted.
                                val error: GroupError =
                                    Gson().fromJson(errorBodyString, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    error = error,
                                )
                            }
                        }

                        else -> {
                            // Any other failing code, e.g. 400 or 502, is logged with its raw
                            // error body and thrown as HttpException.
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                tag = getLogTag(false),
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    override suspend fun saveMapCollectionReviewSuccess(
        level: Int,
        examType: String,
    ): Result<Unit> =
        withContext(dispatcher) {
            // Handles errors the same way as skipLevelsOfMapCollectionProgression: 401, the four
            // group-error codes with a structured body, and everything else.
            runCatching {
                val response =
                    englishService.saveMapCollectionReviewSuccess(level = level, examType = examType)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorBodyString = response.errorBody()?.string() ?: ""
                            if (!errorBodyString.contains("\"message\"") || !errorBodyString.contains(
                                    "\"type\""
                                )
                            ) {
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = exception.code().toString(),
                                    message = errorBodyString,
                                    tag = getLogTag(false),
                                )
                                throw exception
                            } else {
                                val error: GroupError =
                                    Gson().fromJson(errorBodyString, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    error = error,
                                )
                            }
                        }

                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                tag = getLogTag(false),
                            )
                            throw exception
                        }
                    }
                }
            }
        }
}
