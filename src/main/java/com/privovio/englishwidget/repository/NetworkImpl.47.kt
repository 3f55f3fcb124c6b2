package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.vip.RequestVipRights
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.point.RequestAddUserPoint
import com.privovio.englishwidget.repository.response.point.ResponseAddPoint
import com.privovio.englishwidget.ui.point.PointReasonType
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun activateLimitVipAuthority(
        isAccepted: Boolean,
        expirationAt: Long
    ): Result<RequestVipRights> {
        return withContext(dispatcher) {
            kotlin.runCatching {
                val response = englishService.activateLimitVipRight(
                    RequestVipRights(
                        isAccepted = isAccepted,
                        expirationAt = expirationAt
                    )
                )
                if (response.isSuccessful) {
                    val result = response.body() ?: throw EmptyBodyException()
                    // runCatching yields a nested Result here. getOrElse below unwraps the outer
                    // one, so every exception thrown in this block, EmptyBodyException included,
                    // reaches the caller as Result.failure instead of propagating.
                    return@runCatching Result.success(result)
                }
                when (response.code()) {
                    401 -> {
                        // A 401 is rethrown as its own type without posting an error log.
                        throw UnAuthorizationHttpException(response)
                    }
                    409, 500, 403, 404 -> {

                        // Back End Error Message Rule
                        val errorText = response.errorBody()?.string().orEmpty()
                        // A body with both quoted "message" and "type" keys is treated as a
                        // structured server error. If Gson then fails to parse it, that exception
                        // also becomes a failure.
                        val isSystemError = errorText.contains("\"message\"") && errorText.contains("\"type\"")
                        if (isSystemError) {
                            val error = Gson().fromJson(
                                errorText,
                                GroupError::class.java
                            )
                            // Structured errors are not posted to xLabLogNetWork; only the
                            // unstructured cases below are.
                            throw GroupServerException(
                                response = response,
                                error = error
                            )
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = errorText,
                                tag = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        // The HTTP code is taken from the response before the body is read, so the
                        // log still has a code when the body is empty.
                        val errorText = response.errorBody()?.string().orEmpty()
                        xLabLogNetWork.postErrorLog(
                            code = exception.code().toString(),
                            message = errorText,
                            tag = getLogTag(false)
                        )
                        throw exception
                    }
                }
            }.getOrElse {
                Result.failure(it)
            }
        }
    }

    /**
     * Same status mapping and logging as activateLimitVipAuthority.
     */
    override suspend fun addUserPoint(pointReasonType: PointReasonType): Result<ResponseAddPoint> {
        return withContext(dispatcher) {
            kotlin.runCatching {
                val response = englishService.addUserPoint(
                    body = RequestAddUserPoint(
                        operationType = pointReasonType.ordinal
                    )
                )
                if (response.isSuccessful) {
                    val result = response.body() ?: throw EmptyBodyException()
                    return@runCatching Result.success(result)
                }
                when (response.code()) {
                    401 -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    409, 500, 403, 404 -> {

                        // Back End Error Message Rule
                        val errorText = response.errorBody()?.string().orEmpty()
                        val isSystemError = errorText.contains("\"message\"") && errorText.contains("\"type\"")
                        if (isSystemError) {
                            val error = Gson().fromJson(
                                errorText,
                                GroupError::class.java
                            )
                            throw GroupServerException(
                                response = response,
                                error = error
                            )
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                code = exception.code().toString(),
                                message = errorText,
                                tag = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                    else -> {
                        val exception = HttpException(response)
                        val errorText = response.errorBody()?.string().orEmpty()
                        xLabLogNetWork.postErrorLog(
                            code = exception.code().toString(),
                            message = errorText,
                            tag = getLogTag(false)
                        )
                        throw exception
                    }
                }
            }.getOrElse {
                Result.failure(it)
            }
        }
    }
}
