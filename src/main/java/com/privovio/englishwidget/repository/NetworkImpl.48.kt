package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseAnnualRecap
import com.privovio.englishwidget.repository.response.ResponseUserInfo
import com.google.gson.Gson
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class NetworkImpl(
    internal val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    internal val xLabLogNetWork: XLabLogNetWork,
) : Network {

    companion object {
        private const val EMPTY_JSON_STRING = ""
    }

    override suspend fun getUserInfoTags(): Result<ResponseUserInfo> {
        return withContext(dispatcher) {
            // Every exception thrown below, including EmptyBodyException, is returned as
            // Result.failure and never escapes to the caller.
            runCatching {
                val response = englishService.getUserInfoTags()
                if (response.isSuccessful) {
                    // A 2xx response without a body, such as 204, is treated as a failure.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // A 401 is returned without posting an error log; so are group server
                        // errors.
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response = response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // The error body is read once into errorJson and reused for both
                            // parsing and logging, since an OkHttp response body can be consumed
                            // only once.
                            val errorJson = response.errorBody()?.string() ?: EMPTY_JSON_STRING
                            // A body carrying both "message" and "type" is a group server error
                            if (errorJson.contains("\"message\"") && errorJson.contains("\"type\"")) {
                                // The check is a plain substring match, so a body holding both
                                // keys but not valid JSON makes fromJson throw, and runCatching
                                // returns that parse error instead of a GroupServerException.
                                val groupError = Gson().fromJson(errorJson, GroupError::class.java)
                                throw GroupServerException(response = response, groupError = groupError)
                            } else {
                                val httpException = HttpException(response)
                                // If posting the log throws, that exception becomes the failure in
                                // place of the HttpException.
                                xLabLogNetWork.postErrorLog(
                                    errorCode = httpException.code().toString(),
                                    errorMessage = errorJson,
                                    function = getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            // Covers every other non-2xx code; the error body is read only here,
                            // for the log message.
                            val throwable = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                errorCode = throwable.code().toString(),
                                errorMessage = response.errorBody()?.string() ?: EMPTY_JSON_STRING,
                                function = getLogTag(false)
                            )
                            throw throwable
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same status handling as getUserInfoTags; the year string is passed to the service
     * unchanged.
     */
    override suspend fun getAnnualRecap(year: String): Result<ResponseAnnualRecap> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getAnnualRecap(year)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response = response)
                        }
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val errorJson = response.errorBody()?.string() ?: EMPTY_JSON_STRING
                            // A body carrying both "message" and "type" is a group server error
                            if (errorJson.contains("\"message\"") && errorJson.contains("\"type\"")) {
                                val groupError = Gson().fromJson(errorJson, GroupError::class.java)
                                throw GroupServerException(response = response, groupError = groupError)
                            } else {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    errorCode = httpException.code().toString(),
                                    errorMessage = errorJson,
                                    function = getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            val throwable = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                errorCode = throwable.code().toString(),
                                errorMessage = response.errorBody()?.string() ?: EMPTY_JSON_STRING,
                                function = getLogTag(false)
                            )
                            throw throwable
                        }
                    }
                }
            }
        }
    }
}
