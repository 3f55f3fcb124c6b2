package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestWrongWords
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class NetworkImpl(private val englishService: EnglishService,
                  private val dispatcher: CoroutineDispatcher,
                  private val xLabLogNetWork: XLabLogNetWork) : Network {
    /**
     * 送出答錯單字
     */
    override suspend fun recordUserWrongWords(requestWrongWords: RequestWrongWords): Result<Unit>  = withContext(dispatcher) {
        // Every exception thrown below, including one from the logging call, comes back as
        // Result.failure, so callers must check the Result rather than catch.
        return@withContext runCatching {
            val response = englishService.recordUserWrongWords(requestWrongWords)
            if (response.isSuccessful) {
                // A successful status with no body still counts as a failure, so this endpoint
                // must always return a body.
                response.body() ?: throw EmptyBodyException()
                Unit
            } else {
                when (response.code()) {
                    // 401 gets its own exception type and is never sent to the error log.
                    401 -> throw UnAuthorizationHttpException(response)
                    409, 500, 403, 404 -> {
                        // Read the error body into msg once, because both the parse and the log
                        // below use it.
                        val msg = response.errorBody()?.string().orEmpty()
                        // Only a body with both "message" and "type" keys is parsed as GroupError.
                        // If Gson cannot parse it, that exception becomes the failure.
                        if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                            val groupError = Gson().fromJson(msg, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            // Only errors that are not GroupError are logged, keyed by status
                            // code.
                            xLabLogNetWork.postErrorLog(exception.code().toString(), msg, logTag = getLogTag(false))
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        xLabLogNetWork.postErrorLog(exception.code().toString(),
                            response.errorBody()?.string().orEmpty(), logTag = getLogTag(false))
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * 刪除答錯單字
     */
    override suspend fun deleteUserWrongWord(requestWrongWords: RequestWrongWords): Result<Unit> = withContext(dispatcher) {
        return@withContext runCatching {
            val response = englishService.deleteUserWrongWords(requestWrongWords)
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
                Unit
            } else {
                when (response.code()) {
                    401 -> throw UnAuthorizationHttpException(response)
                    409, 500, 403, 404 -> {
                        val msg = response.errorBody()?.string().orEmpty()
                        if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                            val groupError = Gson().fromJson(msg, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(exception.code().toString(), msg, logTag = getLogTag(false))
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        xLabLogNetWork.postErrorLog(exception.code().toString(),
                            response.errorBody()?.string().orEmpty(), logTag = getLogTag(false))
                        throw exception
                    }
                }
            }
        }
    }

    companion object
}
