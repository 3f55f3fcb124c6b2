package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseLearningDailyWordCount
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object {
    }

    override suspend fun getDailyWordCount(
        startDate: Long,
        endDate: Long
    ): Result<List<ResponseLearningDailyWordCount>> {
        // The request, error-body reading and error logging all run on the injected dispatcher,
        // not the caller's context.
        return withContext(dispatcher) {
            // Every exception thrown below, including EmptyBodyException and Gson parse errors, is
            // returned as Result.failure instead of escaping to the caller.
            runCatching {
                val response =
                    englishService.getDailyWordCount(startDate, endDate).apply {
                        // Only 2xx falls through; every other code throws, so the body is read
                        // only for successful responses.
                        when (code()) {
                            in 200..299 -> Unit
                            // 401 is surfaced as its own exception type and is never logged, so
                            // callers can tell it apart from other HTTP failures.
                            401 -> throw UnAuthorizationHttpException(
                                this
                            )
                            409,
                            500,
                            403,
                            404 -> {
                                // The error body is read once and reused, because an OkHttp
                                // response body can only be consumed a single time.
                                errorBody()
                                    ?.string()
                                    .orEmpty()
                                    .let { responseBody ->
                                        if (responseBody.contains("\"message\"") && responseBody.contains(
                                                "\"type\""
                                            )
                                        ) {
                                            // 團課使用
                                            val error = Gson().fromJson(
                                                responseBody,
                                                GroupError::class.java
                                            )
                                            // Group errors are returned without posting an error
                                            // log; only the plain HttpException path reports to
                                            // xLabLogNetWork.
                                            throw GroupServerException(this, error)
                                        } else {
                                            val e = HttpException(this)
                                            xLabLogNetWork.postErrorLog(
                                                e.code().toString(),
                                                responseBody,
                                                getLogTag(false)
                                            )
                                            throw e
                                        }
                                    }
                            }
                            else -> {
                                val e = HttpException(this)
                                xLabLogNetWork.postErrorLog(
                                    e.code().toString(),
                                    errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw e
                            }
                        }
                    }
                // A 2xx response with no body, such as 204, becomes EmptyBodyException rather than
                // an empty list.
                response.body() ?: throw EmptyBodyException()
            }
        }
    }

    override suspend fun getContinuousLearnDay(): Result<Int> {
        return withContext(dispatcher) {
            runCatching {
                val response =
                    englishService.getContinuousLearnDay().apply {
                        when (code()) {
                            in 200..299 -> Unit
                            401 -> throw UnAuthorizationHttpException(
                                this
                            )
                            409,
                            500,
                            403,
                            404 -> {
                                // Same detection as getDailyWordCount: a body containing both
                                // "message" and "type" keys is parsed as GroupError.
                                errorBody()
                                    ?.string()
                                    .orEmpty()
                                    .let { responseBody ->
                                        if (responseBody.contains("\"message\"") && responseBody.contains(
                                                "\"type\""
                                            )
                                        ) {
                                            // 團課使用
                                            val error = Gson().fromJson(
                                                responseBody,
                                                GroupError::class.java
                                            )
                                            throw GroupServerException(this, error)
                                        } else {
                                            val e = HttpException(this)
                                            xLabLogNetWork.postErrorLog(
                                                e.code().toString(),
                                                responseBody,
                                                getLogTag(false)
                                            )
                                            throw e
                                        }
                                    }
                            }
                            else -> {
                                val e = HttpException(this)
                                xLabLogNetWork.postErrorLog(
                                    e.code().toString(),
                                    errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw e
                            }
                        }
                    }
                // A missing body in a 2xx response fails with EmptyBodyException instead of
                // defaulting to zero.
                response.body()?.toInt() ?: throw EmptyBodyException()
            }
        }
    }
}
