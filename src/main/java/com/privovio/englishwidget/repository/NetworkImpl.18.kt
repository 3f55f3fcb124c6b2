package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.extension.handleNoContent
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestRankBattleAvatarBody
import com.privovio.englishwidget.repository.response.ResponseRankBattleAvatarFrame
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    /**
     * Reports every error as a Result.failure. Only the two cases in the 409/500/403/404 branch
     * that do not parse a group error, and the unlisted codes, are posted to the error log first.
     */
    override suspend fun getUserAllRankBattleAvatar(): Result<List<ResponseRankBattleAvatarFrame>> {
        return withContext(dispatcher) {
            try {
                val response = englishService.getRankBattleAvatar()
                if (response.isSuccessful) {
                    // A successful response with a null body becomes an EmptyBodyException failure
                    // and is not logged.
                    val data = response.body()
                        ?: return@withContext Result.failure(EmptyBodyException())
                    Result.success(data.avatarFrames)
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            // A 401 is rethrown without logging, so callers can tell it apart
                            // through the exception type.
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND,
                        -> {
                            // The error body can be read only once, so it is kept here and reused
                            // for the log entry below.
                            val errorDescription = response.errorBody()?.string() ?: ""
                            // Group server errors carry a JSON body with "message" and "type" fields.
                            if (errorDescription.contains("\"message\"") && errorDescription.contains(
                                    "\"type\""
                                )
                            ) {
                                // Malformed JSON makes Gson throw here, and the catch below
                                // returns that as the failure.
                                val error: GroupError =
                                    Gson().fromJson(
                                        errorDescription,
                                        GroupError::class.java
                                    )
                                // Thrown before logging, so parsed group errors never reach
                                // postErrorLog.
                                throw GroupServerException(
                                    response,
                                    error
                                )
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorDescription,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            } catch (ex: Throwable) {
                // Turns the exceptions thrown above into the returned failure.
                Result.failure(ex)
            }
        }
    }

    override suspend fun setMyRankBattleAvatar(gradeId: Int): Result<Unit> {
        return withContext(dispatcher) {
            try {
                val response = englishService.setRankBattleAvatar(
                    RequestRankBattleAvatarBody(
                        gradeId = gradeId
                    )
                )
                // Any exception thrown here becomes the failure below.
                response.handleNoContent(xLabLogNetWork)
                Result.success(Unit)
            } catch (ex: Throwable) {
                Result.failure(ex)
            }
        }
    }

    companion object
}
