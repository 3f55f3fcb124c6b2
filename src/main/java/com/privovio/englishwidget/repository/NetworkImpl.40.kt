package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseNewWinningStreak
import com.privovio.englishwidget.repository.response.ResponseWinningStreak
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class NetworkImpl(
    private val englishService: EnglishService,
    private val xLabLogNetWork: XLabLogNetWork,
    private val dispatcher: CoroutineDispatcher
) : Network {
    /**
     * 401 is thrown without logging. Every other non-success code is either turned into
     * GroupServerException or logged.
     */
    override suspend fun getCurrentWinningStreak(): Result<ResponseWinningStreak> =
        withContext(dispatcher) {
            // runCatching wraps every exception thrown below, including a Gson parse failure, as a
            // failed Result, so callers must inspect the exception type rather than catch.
            runCatching {
                val response = englishService.getCurrentWinningStreak()
                if (response.isSuccessful) {
                    // A successful response with no body, such as a 204, still counts as a
                    // failure.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        //未登入
                        401 -> throw UnAuthorizationHttpException(response)

                        // These codes may carry a GroupError body with "message" and "type"
                        409, 500, 403, 404 -> {
                            // The error body can be read only once, so it is kept here and reused
                            // for both the check and the log.
                            val errorMessage = response.errorBody()?.string() ?: ""
                            // This substring check only decides whether to parse. A body that
                            // contains both keys but is not valid GroupError JSON fails in Gson
                            // instead.
                            val isMessageAndType = "\"message\"" in errorMessage && "\"type\"" in errorMessage
                            if (isMessageAndType) {
                                val error =
                                    Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                // The log is posted before the exception leaves. If posting
                                // throws, that exception becomes the Result failure.
                                throw HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        code = it.code().toString(),
                                        body = errorMessage,
                                        logTag = getLogTag(false)
                                    )
                                }
                            }
                        }

                        else -> throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                code = it.code().toString(),
                                body = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                    }
                }
            }
        }

    /**
     * Same error mapping as getCurrentWinningStreak.
     */
    override suspend fun updateWinningStreak(): Result<ResponseNewWinningStreak> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.updateWinningStreak()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        //未登入
                        401 -> throw UnAuthorizationHttpException(response)

                        // These codes may carry a GroupError body with "message" and "type"
                        409, 500, 403, 404 -> {
                            val errorMessage = response.errorBody()?.string() ?: ""
                            val isMessageAndType = "\"message\"" in errorMessage && "\"type\"" in errorMessage
                            if (isMessageAndType) {
                                val error =
                                    Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                throw HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        code = it.code().toString(),
                                        body = errorMessage,
                                        logTag = getLogTag(false)
                                    )
                                }
                            }
                        }

                        else -> throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                code = it.code().toString(),
                                body = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                    }
                }
            }
        }

    companion object
}
