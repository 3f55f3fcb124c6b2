package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestCreatePrize
import com.privovio.englishwidget.repository.response.ResponseGroupImages
import com.privovio.englishwidget.repository.response.ResponsePrize
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Wraps each call so that every outcome becomes a Result. A 2xx with a body succeeds, and
 * everything else becomes a failure.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork,
) : Network {

    /**
     * 新增獎項
     */
    override suspend fun addPrize(requestCreatePrize: RequestCreatePrize): Result<ResponsePrize> =
        withContext(dispatcher) {
            // Exceptions thrown by the service call itself are also captured here as failures.
            runCatching {
                val response = englishService.addPrize(requestCreatePrize)
                // postErrorLog below is resolved on xLabLogNetWork through this scope.
                with(xLabLogNetWork) {
                    if (response.isSuccessful) {
                        // 200
                        val body = response.body()
                        if (body != null) {
                            return@runCatching body
                        } else {
                            // A successful code with no body, such as a 204, is still a failure.
                            throw EmptyBodyException()
                        }
                    } else when (response.code()) {
                        409, 500, 403, 404 -> {
                            // The error body can be read once, so it is kept here and reused for
                            // both the check and the log.
                            val errorJson = response.errorBody()?.string().orEmpty()
                            // A body without both keys goes down the plain HttpException path. A
                            // missing error body reads as "", so it fails this check too.
                            if (errorJson.contains("\"message\"") &&
                                errorJson.contains("\"type\"")
                            ) {
                                // Structured server errors are returned to the caller and are
                                // never sent to postErrorLog.
                                throw GroupServerException(response, Gson().fromJson(errorJson, GroupError::class.java))
                            } else {
                                val throwable = HttpException(response)
                                postErrorLog(throwable.code().toString(), errorJson, getLogTag(false))
                                throw throwable
                            }
                        }
                        401 -> {
                            // Nothing is logged for 401, and its error body is never read.
                            throw UnAuthorizationHttpException(response)
                        }
                        else -> {
                            // Any other status, such as 400 or 502, is logged with its raw error
                            // body before failing.
                            val throwable = HttpException(response)
                            val logMessage = response.errorBody()?.string().orEmpty()
                            postErrorLog(throwable.code().toString(), logMessage, getLogTag(false))
                            throw throwable
                        }
                    }
                }
            }
        }

    /**
     * 取得群組圖片清單
     */
    override suspend fun getGroupImages(): Result<List<ResponseGroupImages>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroupImages()
                with(xLabLogNetWork) {
                    if (response.isSuccessful) {
                        // 200
                        val body = response.body()
                        if (body != null) {
                            return@runCatching body
                        } else {
                            throw EmptyBodyException()
                        }
                    } else when (response.code()) {
                        409, 500, 403, 404 -> {
                            val errorJson = response.errorBody()?.string().orEmpty()
                            if (errorJson.contains("\"message\"") &&
                                errorJson.contains("\"type\"")
                            ) {
                                throw GroupServerException(response, Gson().fromJson(errorJson, GroupError::class.java))
                            } else {
                                val throwable = HttpException(response)
                                postErrorLog(throwable.code().toString(), errorJson, getLogTag(false))
                                throw throwable
                            }
                        }
                        401 -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        else -> {
                            val throwable = HttpException(response)
                            val logMessage = response.errorBody()?.string().orEmpty()
                            postErrorLog(throwable.code().toString(), logMessage, getLogTag(false))
                            throw throwable
                        }
                    }
                }
            }
        }

    companion object
}
