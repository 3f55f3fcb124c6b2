package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseMyGroup
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Wraps each service call in a Result: every exception thrown in the request or its error handling
 * becomes a failure instead of propagating.
 */
internal class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork,
) : Network {

    /**
     * Only these four codes may carry a structured group error body. Every other non-2xx code
     * except 401 is logged as a plain HttpException.
     */
    companion object {
        private const val FORBIDDEN_CODE = 403
        private const val CLIENT_ERROR_CODE = 404
        private const val CLIENT_CONFLICT_CODE = 409
        private const val SERVER_ERROR_CODE = 500
    }

    /**
     * The call runs on the injected dispatcher. A 401 fails with UnAuthorizationHttpException
     * without logging the error body.
     */
    override suspend fun getMyGroup(): Result<ResponseMyGroup> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMyGroup()
                when {
                    response.isSuccessful -> {
                        // isSuccessful covers any 2xx, so a success with no body (for example 204)
                        // still fails.
                        val result = response.body() ?: throw EmptyBodyException()
                        result
                    }

                    // Checked before the error-body branch so an expired login is never parsed or
                    // logged as a server error.
                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    response.code() == CLIENT_CONFLICT_CODE ||
                            response.code() == SERVER_ERROR_CODE ||
                            response.code() == FORBIDDEN_CODE ||
                            response.code() == CLIENT_ERROR_CODE -> {
                        // A body with "message" and "type" is a group server error; anything else is logged
                        throw response.errorBody()?.string().orEmpty().let { responseError ->
                            if (responseError.contains("\"message\"")
                                && responseError.contains("\"type\"")) {
                                // The key check only looks for substrings, so malformed JSON makes
                                // Gson throw, and that exception becomes the failure.
                                val error = Gson().fromJson(responseError, GroupError::class.java)
                                GroupServerException(response, error)
                            } else {
                                // A missing error body reaches here as "" and is still logged,
                                // with empty text.
                                val exception = HttpException(response)
                                val logTag = getLogTag(false)
                                xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                                exception
                            }
                        }

                    }

                    else -> {
                        val exception = HttpException(response)
                        // The error body is read once here and reused for the log.
                        val responseError = response.errorBody()?.string().orEmpty()
                        val logTag = getLogTag(false)
                        xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Same outcome rules as getMyGroup, including GroupServerException for structured error
     * bodies.
     */
    override suspend fun getMyPrize(): Result<List<ResponsePrize>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMyPrize()
                when {
                    response.isSuccessful -> {
                        val result = response.body() ?: throw EmptyBodyException()
                        result
                    }

                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    response.code() == CLIENT_CONFLICT_CODE ||
                            response.code() == SERVER_ERROR_CODE ||
                            response.code() == FORBIDDEN_CODE ||
                            response.code() == CLIENT_ERROR_CODE -> {
                        // A body with "message" and "type" is a group server error; anything else is logged
                        throw response.errorBody()?.string().orEmpty().let { responseError ->
                            if (responseError.contains("\"message\"")
                                && responseError.contains("\"type\"")) {
                                val error = Gson().fromJson(responseError, GroupError::class.java)
                                GroupServerException(response, error)
                            } else {
                                val exception = HttpException(response)
                                val logTag = getLogTag(false)
                                xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                                exception
                            }
                        }

                    }

                    else -> {
                        val exception = HttpException(response)
                        val responseError = response.errorBody()?.string().orEmpty()
                        val logTag = getLogTag(false)
                        xLabLogNetWork.postErrorLog(exception.code().toString(), responseError, logTag)
                        throw exception
                    }
                }
            }
        }
    }

}
