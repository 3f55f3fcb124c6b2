package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestToastProgressV2
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork,
) : Network {

    /**
     * isCheckService only picks the tag used for error logs; the request itself is the same either
     * way.
     */
    override suspend fun getUserMapCollectionProgression(isCheckService: Boolean): Result<ResponseProgress> = withContext(dispatcher) {
        // Every exception thrown inside, including the typed HTTP ones below, ends up as
        // Result.failure, so callers get a Result and not a thrown error.
        runCatching {
            val response = englishService.getUserMapCollectionProgression()
            if (response.isSuccessful) {
                return@runCatching if (response.body() == null) {
                    throw EmptyBodyException()
                } else {
                    response.body() !!
                }
            }
            when (response.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    // A 401 is never logged here, only wrapped so callers can tell it apart.
                    throw UnAuthorizationHttpException(response)
                }
                HttpURLConnection.HTTP_CONFLICT,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    // The error body is read once into a string and reused for both the check and
                    // the log, because an OkHttp response body can be consumed only once.
                    val serverError = response.errorBody()?.string() ?: ""
                    // An error body with "message" and "type" is a structured group error
                    if (serverError.contains("\"message\"") && serverError.contains("\"type\"")) {
                        val error = Gson().fromJson(serverError, GroupError::class.java)
                        // Structured group errors are returned without posting an error log; only
                        // unstructured bodies reach postErrorLog.
                        throw GroupServerException(response, error)
                    }
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        serverError,
                        getLogTag(isCheckService)
                    )

                    throw httpException
                }
                else -> {
                    // Covers every other non-2xx code, such as 400 or 502, logged with its raw
                    // body.
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        response.errorBody()?.string() ?: "",
                        getLogTag(isCheckService)
                    )
                    throw httpException
                }
            }
        }
    }

    override suspend fun saveMapCollectionProgression(progress: RequestToastProgressV2): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.saveMapCollectionProgression(progress = progress)
            if (response.isSuccessful) {
                // Even though the result is Unit, a success with no body, for example a 204, still
                // becomes an EmptyBodyException failure.
                return@runCatching if (response.body() == null) {
                    throw EmptyBodyException()
                } else {
                    Unit
                }
            }
            when (response.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    throw UnAuthorizationHttpException(response)
                }
                HttpURLConnection.HTTP_CONFLICT,
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                HttpURLConnection.HTTP_FORBIDDEN,
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    val serverError = response.errorBody()?.string() ?: ""
                    // An error body with "message" and "type" is a structured group error
                    if (serverError.contains("\"message\"") && serverError.contains("\"type\"")) {
                        val error = Gson().fromJson(serverError, GroupError::class.java)
                        throw GroupServerException(response, error)
                    }
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        serverError,
                        getLogTag(false)
                    )

                    throw httpException
                }
                else -> {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        httpException.code().toString(),
                        response.errorBody()?.string() ?: "",
                        getLogTag(false)
                    )
                    throw httpException
                }
            }
        }
    }

    companion object
}
