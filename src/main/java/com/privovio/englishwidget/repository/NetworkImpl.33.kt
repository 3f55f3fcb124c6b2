package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseCollectionWord
import com.privovio.englishwidget.repository.response.ResponseMultiTestCollectionWord
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// The map collection word requests call the English service, return the body on
// success, and otherwise log the error and return a failure result.
/**
 * Network implementation for the English widget.
 */
class NetworkImpl(
    @Suppress("MemberVisibilityCanBePrivate")
    internal val englishService: EnglishService,
    @Suppress("MemberVisibilityCanBePrivate") private val dispatcher: CoroutineDispatcher,
    @Suppress("MemberVisibilityCanBePrivate") internal val xLabLogNetWork: XLabLogNetWork
) : Network {
    companion object {}

    override suspend fun getMapCollectionWord(
        levelId: Int,
        isCheckService: Boolean
    ): Result<List<ResponseCollectionWord>> {
        return withContext(dispatcher) {
            // Every exception thrown below ends up as a failed Result rather than propagating to
            // the caller.
            runCatching {
                val response = englishService.getMapCollectionWord(levelId)
                if (response.isSuccessful) {
                    // Returning from withContext skips runCatching's own wrapping, so the body is
                    // not wrapped twice. A null body still throws inside runCatching first and
                    // becomes a failed Result.
                    return@withContext Result.success(response.body() ?: throw EmptyBodyException())
                }
                when (response.code()) {
                    401 -> throw UnAuthorizationHttpException(response)
                    409, 500, 403, 404 -> {
                        // A missing error body becomes an empty string, which fails the key check
                        // and is logged as a plain HttpException.
                        val error = response.errorBody()?.string() ?: ""
                        // The body counts as a group error only when both quoted "message" and
                        // "type" keys appear. Group errors and 401s are thrown without posting an
                        // error log; only the other failures are logged.
                        if (error.contains("\"message\"") && error.contains("\"type\"")) {
                            // If Gson cannot parse a body that contains both keys, the parse
                            // exception becomes the failure and nothing is logged.
                            val groupError = Gson().fromJson(error, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                error,
                                isCheckService.getLogTag()
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val error = response.errorBody()?.string() ?: ""
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            error,
                            isCheckService.getLogTag()
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    override suspend fun getMapCollectionMultiTestWord(
        levelId: Int,
        isCheckService: Boolean
    ): Result<List<ResponseMultiTestCollectionWord>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMapCollectionMultiTestWord(levelId)
                if (response.isSuccessful) {
                    return@withContext Result.success(response.body() ?: throw EmptyBodyException())
                }
                // Same status handling as getMapCollectionWord: 401 is unauthorised,
                // 409/500/403/404 may carry a group error, and any other code is logged as an
                // HttpException.
                when (response.code()) {
                    401 -> throw UnAuthorizationHttpException(response)
                    409, 500, 403, 404 -> {
                        val error = response.errorBody()?.string() ?: ""
                        if (error.contains("\"message\"") && error.contains("\"type\"")) {
                            val groupError = Gson().fromJson(error, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                error,
                                isCheckService.getLogTag()
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val error = response.errorBody()?.string() ?: ""
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            error,
                            isCheckService.getLogTag()
                        )
                        throw httpException
                    }
                }
            }
        }
    }
}
