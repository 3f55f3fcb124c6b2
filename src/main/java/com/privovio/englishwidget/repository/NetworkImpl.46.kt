package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.grade.ResponseUserPreviousGrade
import com.privovio.englishwidget.repository.response.point.ResponsePointReason
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Calls to the English service that wrap each response in a Result and log failed requests.
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object {
        private const val EMPTY_ERROR = ""
        private const val PATTERN_FOR_MESSAGE = "\"message\""
        private const val PATTERN_FOR_TYPE = "\"type\""
    }

    /**
     * Runs the request and the reading of the error body on the injected dispatcher. Every
     * exception thrown inside, including the ones thrown on purpose below, comes back as
     * Result.failure rather than propagating.
     */
    override suspend fun getUserPreviousGrade(): Result<ResponseUserPreviousGrade> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getUserPreviousGrade()
            if (response.isSuccessful) {
                // A successful status with no body is still a failure.
                response.body() ?: throw EmptyBodyException()
            } else {
                val errorCode = response.code()
                when (errorCode) {
                    // 401 gets its own exception type and is never sent to the error log.
                    401 -> throw UnAuthorizationHttpException(response)
                    else -> {
                        var logMessage = ""
                        /*
                         * 長這樣
                         * {"type":"INVALID_REQUEST","message":"雙方已互有邀請紀錄，無法重複邀請"}
                         * */
                        if (errorCode == 409 || errorCode == 500 || errorCode == 403 || errorCode == 404) {
                            // The error body can be read only once, so it is kept here. These four
                            // codes always throw inside this block and never reach the generic
                            // throw below.
                            logMessage = response.errorBody()?.string() ?: EMPTY_ERROR

                            // Only a body that carries both the quoted "message" and "type" keys
                            // is treated as a GroupError. Anything else is logged and thrown as a
                            // plain HttpException.
                            if (!logMessage.contains(PATTERN_FOR_MESSAGE) || !logMessage.contains(
                                    PATTERN_FOR_TYPE
                                )
                            ) {
                                HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        errorCode = it.code().toString(),
                                        errorMessage = logMessage,
                                        callerTag = getLogTag(false)
                                    )
                                }.also { throw it }
                            }

                            // If the JSON is malformed despite having both keys, Gson's exception
                            // becomes the failure instead.
                            val error = Gson().fromJson(
                                logMessage,
                                GroupError::class.java
                            )

                            // GroupServerException is returned without posting an error log.
                            throw GroupServerException(
                                response = response,
                                groupError = error
                            )
                        }

                        // Codes outside the set above reach here with the error body still unread,
                        // so it is read for the log at this point.
                        throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                errorCode = it.code().toString(),
                                errorMessage = response.errorBody()?.string() ?: logMessage,
                                callerTag = getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This follows the same status handling as getUserPreviousGrade.
     */
    override suspend fun getPointReason(): Result<ResponsePointReason> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getPointReason()
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                val errorCode = response.code()
                when (errorCode) {
                    401 -> throw UnAuthorizationHttpException(response)
                    else -> {
                        var logMessage = ""
                        if (errorCode == 409 || errorCode == 500 || errorCode == 403 || errorCode == 404) {
                            logMessage = response.errorBody()?.string() ?: EMPTY_ERROR

                            if (!logMessage.contains(PATTERN_FOR_MESSAGE) || !logMessage.contains(
                                    PATTERN_FOR_TYPE
                                )
                            ) {
                                HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        errorCode = it.code().toString(),
                                        errorMessage = logMessage,
                                        callerTag = getLogTag(false)
                                    )
                                }.also { throw it }
                            }

                            val error = Gson().fromJson(
                                logMessage,
                                GroupError::class.java
                            )

                            throw GroupServerException(
                                response = response,
                                groupError = error
                            )
                        }
                        throw HttpException(response).also {
                            xLabLogNetWork.postErrorLog(
                                errorCode = it.code().toString(),
                                errorMessage = response.errorBody()?.string() ?: logMessage,
                                callerTag = getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

}
