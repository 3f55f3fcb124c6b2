package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestToastProgress
import com.privovio.englishwidget.repository.response.ResponseGetSeasonRankingBoard
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object {
        private const val ERROR_MESSAGE = "message"
        private const val ERROR_TYPE = "type"
    }

    override suspend fun saveToastProgress(requestToastProgress: RequestToastProgress) =
        withContext(dispatcher) {
            // Every exception thrown in this block, including the ones built here, becomes a
            // failed Result, so callers check the Result instead of catching.
            runCatching {
                val response = englishService.saveToastProgression(requestToastProgress)
                when {
                    response.isSuccessful -> {
                        val result = response.body()
                        // A 2xx with a null body, such as a 204, still fails; the body's content
                        // is otherwise ignored.
                        if (result == null) {
                            throw EmptyBodyException()
                        } else {
                            Unit
                        }
                    }
                    else -> {
                        when (response.code()) {
                            // 401 gets its own exception type and, unlike other errors, is not
                            // sent to the error log.
                            401 -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            409, 500, 403, 404 -> {
                                // An OkHttp error body can be read only once, so it is kept in one
                                // string for both the key check and the log; a missing body
                                // becomes "".
                                val body = response.errorBody()?.string().orEmpty()
                                // A body carrying both "message" and "type" is a group server error
                                if (body.contains("\"$ERROR_MESSAGE\"") && body.contains("\"$ERROR_TYPE\"")) {
                                    // The key check is only a substring match, so a body holding
                                    // both keys that is not valid JSON makes Gson throw, and that
                                    // exception becomes the failure.
                                    val error = Gson().fromJson(body, GroupError::class.java)
                                    throw GroupServerException(response, error)
                                } else {
                                    val e = HttpException(response)
                                    // The failure is logged before the throw, so every non-group
                                    // error for these codes is reported.
                                    xLabLogNetWork.postErrorLog(
                                        code = e.code().toString(),
                                        message = body,
                                        logTag = getLogTag(false)
                                    )
                                    throw e
                                }
                            }
                            else -> {
                                // Any other non-2xx status is logged with its raw error body, then
                                // thrown.
                                val e = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = e.code().toString(),
                                    message = response.errorBody()?.string() ?: "",
                                    logTag = getLogTag(false)
                                )
                                throw e
                            }
                        }
                    }
                }
            }
        }

    override suspend fun getBattleSeasonRankingBoard(): Result<ResponseGetSeasonRankingBoard> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getSeasonRankBoard()
                if (response.isSuccessful) {
                    // As in saveToastProgress, a 2xx with a null body fails with
                    // EmptyBodyException.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        401 -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        409, 500, 403, 404 -> {
                            val body = response.errorBody()?.string().orEmpty()
                            // A body carrying both "message" and "type" is a group server error
                            if (body.contains("\"$ERROR_MESSAGE\"") && body.contains("\"$ERROR_TYPE\"")) {
                                val error = Gson().fromJson(body, GroupError::class.java)
                                throw GroupServerException(response, error)
                            } else {
                                val e = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    code = e.code().toString(),
                                    message = body,
                                    logTag = getLogTag(false)
                                )
                                throw e
                            }
                        }
                        else -> {
                            val e = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = e.code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                            throw e
                        }
                    }
                }
            }
        }
    }

}
