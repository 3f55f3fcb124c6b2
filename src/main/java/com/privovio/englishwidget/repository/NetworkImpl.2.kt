package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.extension.handleNoContent
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.FavoriteWordId
import com.privovio.englishwidget.repository.response.MyFavorite
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Each call switches to the injected dispatcher and wraps its work in runCatching, so errors
 * raised during the request come back as Result.failure.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun addFavorite(favoriteWordId: FavoriteWordId): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.addFavoriteNote(favoriteWordId)
            response.handleNoContent(xLabLogNetWork)
        }
    }

    override suspend fun deleteFavorite(favoriteWordId: FavoriteWordId): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.deleteMyFavorite(favoriteWordId)
            response.handleNoContent(xLabLogNetWork)
        }
    }

    override suspend fun getMyNoteBook(): Result<MyFavorite> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.myFavoriteWords()
                if (response.isSuccessful) {
                    // A successful response with no body, such as 204, is returned as an
                    // EmptyBodyException failure.
                    response.body() ?: throw EmptyBodyException()
                } else {

                    when (response.code()) {
                        // A 401 is not logged here and leaves its error body unread.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                            response
                        )

                        // Only these four codes are checked for a group error body; any other code
                        // goes to the else branch.
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_NOT_FOUND,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        -> {

                            // errorBody() can be read only once, so it is read here and reused for
                            // both the check and the log. A missing body becomes "", which fails
                            // both checks and is logged as an empty description.
                            val jsonString = response.errorBody()?.string() ?: ""

                            // A body with both "message" and "type" is a group server error
                            if (jsonString.contains("\"message\"") &&
                                jsonString.contains("\"type\"")
                            ) {
                                val error = Gson().fromJson(
                                    jsonString,
                                    GroupError::class.java
                                )
                                throw GroupServerException(
                                    response = response,
                                    error = error
                                )
                            } else {
                                val exception = HttpException(response)
                                // The log is posted before throwing. Group errors and 401s are not
                                // logged here.
                                xLabLogNetWork.postErrorLog(
                                    statusCode = exception.code().toString(),
                                    description = jsonString,
                                    className = getLogTag(false)
                                )
                                throw exception
                            }
                        }

                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                statusCode = exception.code().toString(),
                                description = response.errorBody()?.string() ?: "",
                                className = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }
}
