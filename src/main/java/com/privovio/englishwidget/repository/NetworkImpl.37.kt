package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.extension.handleNoContent
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestCorrectWordList
import com.privovio.englishwidget.repository.response.ResponseWrongWordItems
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    override suspend fun getUserWrongWords(
        filterByAfterUpdateAt: Long?,
        filterByBeforeUpdateAt: Long?
    ): Result<ResponseWrongWordItems> = withContext(context = dispatcher) {
        // Every exception thrown here, including from the service call, is returned as
        // Result.failure instead of escaping.
        runCatching {
            val response = englishService.getUserWrongWords(
                filterByAfterUpdateAt,
                filterByBeforeUpdateAt
            )
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    body
                } else {
                    // A successful response with no body, such as a 204, is returned as a failure,
                    // not as a null value.
                    throw EmptyBodyException()
                }
            } else {
                when (response.code()) {
                    // A 401 is thrown without posting an error log.
                    401 -> {
                        throw UnAuthorizationHttpException(response = response)
                    }

                    409,
                    500,
                    403,
                    404 -> {
                        // The error body is read once into content and reused for both the check
                        // and the log, since an OkHttp response body can be consumed only once. A
                        // null body becomes an empty string, which fails the check and falls
                        // through to HttpException.
                        val content = response.errorBody()?.string().orEmpty()
                        // Group server errors carry a JSON body with "message" and "type"
                        if (content.contains("\"message\"", ignoreCase = false) &&
                            content.contains(
                                "\"type\"",
                                ignoreCase = false
                            )
                        ) {
                            // This is a substring check only. If the JSON does not parse, Gson's
                            // exception is caught by runCatching and returned as a failure. Group
                            // errors are thrown without posting an error log.
                            throw GroupServerException(
                                response = response,
                                groupError = Gson().fromJson(content, GroupError::class.java)
                            )
                        } else {
                            // The error log is posted before the exception is thrown, and throwing
                            // inside runCatching turns it into Result.failure.
                            HttpException(response)
                                .also { exception ->
                                    xLabLogNetWork.postErrorLog(
                                        apiStatusCode = exception.code().toString(),
                                        errorMessage = content,
                                        keyValue = getLogTag(false)
                                    )
                                }
                                .let { exception -> throw exception }
                        }
                    }

                    else -> {
                        HttpException(response)
                            .also { exception ->
                                xLabLogNetWork.postErrorLog(
                                    apiStatusCode = exception.code().toString(),
                                    errorMessage = response.errorBody()?.string().orEmpty(),
                                    keyValue = getLogTag(false)
                                )
                            }
                            .let { exception -> throw exception }
                    }
                }
            }
        }
    }

    override suspend fun updateUserWrongWords(correctWordList: RequestCorrectWordList): Result<Unit> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.updateUserWrongWords(correctWordList)

                response.handleNoContent(xLabLogNetWork)
            }
        }
    }

    override suspend fun deleteUserLevel(): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.deleteUserLevel()

            response.handleNoContent(xLabLogNetWork)
        }
    }

    companion object
}
