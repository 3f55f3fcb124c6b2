package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestPlacementTest
import com.privovio.englishwidget.repository.response.ResponseUserPlacementTest
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * [Network] implementation that runs the API calls on [dispatcher] and reports
 * failed responses through [xLabLogNetWork].
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun reportUserPlacementTest(
        level: Int,
        wordsIds: List<Int>
    ): Result<ResponseUserPlacementTest> = withContext(dispatcher) {
        // Every exception thrown below, including the ones thrown on purpose, ends up as
        // Result.failure, so callers get a Result and never an exception.
        runCatching {
            val response = englishService.reportUserPlacementTest(
                RequestPlacementTest(
                    level, wordsIds
                )
            )
            // Run with xLabLogNetWork as receiver so postErrorLog resolves against it.
            xLabLogNetWork.run {
                if (response.isSuccessful) {
                    // A 2xx response without a body, such as a 204, is a failure here, not a
                    // success.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // 401 gets its own exception type so callers can tell it apart from other
                        // HTTP failures.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                            response
                        )

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            // The error body can be read only once, so it is read into this string
                            // and reused for both the key check and the log.
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Only a body holding both "message" and "type" keys is parsed as
                            // GroupError; any other body, including an empty one, falls through to
                            // the logged HttpException.
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                // This path and the 401 path throw without calling postErrorLog;
                                // only plain HttpException failures are logged.
                                throw GroupServerException(response, error)
                            } else {
                                val post = HttpException(response)
                                postErrorLog(
                                    post.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw post
                            }
                        }

                        else -> {
                            val post = HttpException(response)
                            postErrorLog(
                                post.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw post
                        }
                    }
                }
            }
        }
    }

    /**
     * Same status handling as reportUserPlacementTest, but calls the guest endpoint.
     */
    override suspend fun reportGuestUserPlacementTest(
        level: Int,
        wordsIds: List<Int>
    ): Result<ResponseUserPlacementTest> = withContext(dispatcher) {
        runCatching {
            val response = englishService.reportGuestUserPlacementTest(
                RequestPlacementTest(
                    level, wordsIds
                )
            )
            xLabLogNetWork.run {
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                            response
                        )

                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val post = HttpException(response)
                                postErrorLog(
                                    post.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw post
                            }
                        }

                        else -> {
                            val post = HttpException(response)
                            postErrorLog(
                                post.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw post
                        }
                    }
                }
            }
        }
    }

}
