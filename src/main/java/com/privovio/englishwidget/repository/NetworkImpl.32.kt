package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

// Suspend calls that convert and upload toast progression, turning their responses and
// errors into results.
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    /**
     * These keys keep their double quotes, so they match only quoted JSON keys and not the bare
     * words in free text.
     */
    companion object {
        private const val MESSAGE = "\"message\""
        private const val TYPE = "\"type\""
        private const val EMPTY_STRING = ""
    }

    /**
     * Every exception thrown below, including the deliberate ones, is caught by runCatching and
     * returned as a failed Result rather than thrown to the caller.
     */
    override suspend fun convertToastProgression(levelId: Int): Result<ResponseProgress> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.convertToastProgression(levelId)
                if (response.isSuccessful) {
                    // A successful response without a body still counts as a failure.
                    val progression = response.body() ?: throw EmptyBodyException()
                    progression
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            // A 401 is not logged, so the caller handles it through its own
                            // exception type.
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            // The error body is read once into a string and reused, because a
                            // response body can be consumed only once.
                            val errorMessage = response.errorBody()?.string().orEmpty()
                            // The body is parsed as GroupError only when both quoted keys appear.
                            // Any other body is logged and rethrown as a plain HttpException.
                            if (errorMessage.contains(MESSAGE) &&
                                errorMessage.contains(TYPE)
                            ) {
                                val error = Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorMessage,
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            // Codes without special handling are always logged before the
                            // exception is thrown.
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                response.errorBody()?.string() ?: EMPTY_STRING,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                }
            }
        }
    }

    override suspend fun uploadToastProgression(progress: ResponseProgress): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.uploadToastProgression(progress)
                if (response.isSuccessful) {
                    // The body value is discarded, but it must be non-null. An empty successful
                    // upload becomes an EmptyBodyException failure.
                    response.body() ?: throw EmptyBodyException()
                    Unit
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            // Read once and reused for both parsing and logging, as in the
                            // conversion call.
                            val errorMessage = response.errorBody()?.string().orEmpty()
                            if (errorMessage.contains(MESSAGE) &&
                                errorMessage.contains(TYPE)
                            ) {
                                val error = Gson().fromJson(errorMessage, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorMessage,
                                    getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                response.errorBody()?.string() ?: EMPTY_STRING,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                }
            }
        }
    }
}
