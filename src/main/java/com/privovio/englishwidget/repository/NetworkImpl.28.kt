package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.privovio.englishwidget.repository.response.ResponseWord
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Wraps EnglishService calls so every outcome comes back as a Result, sending some HTTP errors to
 * the remote error log first.
 */
class NetworkImpl(
    private val dispatcher: CoroutineDispatcher,
    private val englishService: EnglishService,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun getPlacementTestWords(
        level: Int,
        questionCount: Int
    ): Result<List<ResponseWord>> {
        // The call and the reading of the error body run on the injected dispatcher, not the
        // caller's.
        return withContext(dispatcher) {
            // Every exception thrown below, including the deliberate ones, ends up as a failed
            // Result rather than being thrown to the caller.
            runCatching {
                val response = englishService.getPlacementWords(
                    level = level,
                    questionCount = questionCount
                )
                when {
                    response.isSuccessful -> {
                        // A 2xx response without a body still fails, with EmptyBodyException.
                        response.body() ?: throw EmptyBodyException()
                    }
                    // Checked before the error-body branch, so a 401 is never logged.
                    401 == response.code() -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    409 == response.code()
                            || 500 == response.code()
                            || 403 == response.code()
                            || 404 == response.code() -> {
                        // errorBody() can be read only once, so its text is kept here and reused
                        // for both the group check and the log.
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // A body carrying both "message" and "type" is a group server error
                        if (errorBody.contains("\"message\"")
                            && errorBody.contains("\"type\"")) {
                            // A body that passes the substring check but is not valid GroupError
                            // JSON makes Gson throw, and that exception becomes the failure
                            // instead. Group errors are never sent to the error log.
                            throw GroupServerException(
                                response = response,
                                groupError = Gson().fromJson(errorBody, GroupError::class.java)
                            )
                        } else {
                            val http = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                statusCode = http.code().toString(),
                                responseBody = errorBody,
                                sourceClass = getLogTag(false)
                            )
                            throw http
                        }
                    }

                    else -> {
                        // Any status not matched above, e.g. 400 or 502, is always logged before
                        // failing.
                        HttpException(response).also { http ->
                            xLabLogNetWork.postErrorLog(
                                statusCode = http.code().toString(),
                                responseBody = response.errorBody()?.string().orEmpty(),
                                sourceClass = getLogTag(false)
                            )
                        }.run { throw this }
                    }
                }
            }
        }
    }

    /**
     * Same status handling as getPlacementTestWords.
     */
    override suspend fun getUserPlacementTest(): Result<ResponseUserPlacementTest> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getUserPlacementTest()
                when {
                    response.isSuccessful -> {
                        response.body() ?: throw EmptyBodyException()
                    }

                    401 == response.code() -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    409 == response.code()
                            || 500 == response.code()
                            || 403 == response.code()
                            || 404 == response.code() -> {
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // A body carrying both "message" and "type" is a group server error
                        if (errorBody.contains("\"message\"")
                            && errorBody.contains("\"type\"")) {
                            throw GroupServerException(
                                response = response,
                                groupError = Gson().fromJson(errorBody, GroupError::class.java)
                            )
                        } else {
                            val http = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                statusCode = http.code().toString(),
                                responseBody = errorBody,
                                sourceClass = getLogTag(false)
                            )
                            throw http
                        }
                    }

                    else -> {
                        HttpException(response).also { http ->
                            xLabLogNetWork.postErrorLog(
                                statusCode = http.code().toString(),
                                responseBody = response.errorBody()?.string().orEmpty(),
                                sourceClass = getLogTag(false)
                            )
                        }.run { throw this }
                    }
                }
            }
        }
    }
}
