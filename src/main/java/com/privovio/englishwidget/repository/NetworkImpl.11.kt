package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestCreateGroup
import com.privovio.englishwidget.repository.request.RequestInvitationParam
import com.privovio.englishwidget.repository.response.ResponseInvitationLink
import com.privovio.englishwidget.repository.response.ResponseMyGroup
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Runs each request on the dispatcher and turns HTTP or server failures into a Result.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun createInvitationLink(
        requestInvitationParam: RequestInvitationParam
    ): Result<ResponseInvitationLink> = withContext(dispatcher) {
        // Any exception thrown below, including the failures raised on purpose, ends up as
        // Result.failure through getOrElse, so callers get a Result instead of a throw.
        kotlin.runCatching {
            val response = englishService.createInviteLink(requestInvitationParam)
            when (response.isSuccessful) {
                // A 2xx reply with no body counts as a failure, not as success with null.
                true -> Result.success(response.body() ?: throw EmptyBodyException())
                else -> {
                    when (response.code()) {
                        // Unauthorized replies are not posted to the error log; they fail with
                        // UnAuthorizationHttpException.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        // Only these four codes are checked for a structured group error in the
                        // body.
                        HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND -> {
                            // The error body can be read only once, so it is kept here for both
                            // the parse and the log. A missing body becomes "".
                            val errorString = response.errorBody()?.string().orEmpty()
                            // Keys are found by plain substring match, so a body like
                            // {"message":"m","type":"t"} is parsed into GroupError. If the JSON is
                            // malformed, Gson throws, and that still ends as a failure.
                            when {
                                ("\"message\"" in errorString && "\"type\"" in errorString) -> {
                                    val errorData =
                                        Gson().fromJson(errorString, GroupError::class.java)
                                    throw GroupServerException(response, errorData)
                                }
                                else -> with(HttpException(response)) {
                                    // Bodies without both keys are logged with the status code,
                                    // then thrown as HttpException.
                                    xLabLogNetWork.postErrorLog(
                                        code().toString(),
                                        errorString,
                                        getLogTag(false)
                                    )
                                    throw this
                                }
                            }
                        }
                        else -> with(HttpException(response)) {
                            // Codes not listed above are logged and thrown the same way.
                            xLabLogNetWork.postErrorLog(
                                code().toString(),
                                response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                            throw this
                        }
                    }
                }
            }
        }.getOrElse {
            Result.failure(it)
        }
    }

    /**
     * This follows the same status-to-failure mapping as createInvitationLink, for group creation.
     */
    override suspend fun createGroup(requestCreateGroup: RequestCreateGroup): Result<ResponseMyGroup> =
        withContext(dispatcher) {
            kotlin.runCatching {
                val response = englishService.createGroup(requestCreateGroup)
                when (response.isSuccessful) {
                    true -> Result.success(response.body() ?: throw EmptyBodyException())
                    else -> {
                        when (response.code()) {
                            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            HttpURLConnection.HTTP_CONFLICT, HttpURLConnection.HTTP_INTERNAL_ERROR,
                            HttpURLConnection.HTTP_FORBIDDEN, HttpURLConnection.HTTP_NOT_FOUND -> {
                                // The body is read once and reused, as in createInvitationLink.
                                val errorString = response.errorBody()?.string().orEmpty()
                                when {
                                    ("\"message\"" in errorString && "\"type\"" in errorString) -> {
                                        val errorData =
                                            Gson().fromJson(errorString, GroupError::class.java)
                                        throw GroupServerException(response, errorData)
                                    }
                                    else -> with(
                                        HttpException(response)
                                    ) {
                                        xLabLogNetWork.postErrorLog(
                                            code().toString(),
                                            errorString,
                                            getLogTag(false)
                                        )
                                        throw this
                                    }
                                }
                            }
                            else -> with(
                                HttpException(response)
                            ) {
                                xLabLogNetWork.postErrorLog(
                                    code().toString(),
                                    response.errorBody()?.string().orEmpty(),
                                    getLogTag(false)
                                )
                                throw this
                            }
                        }
                    }
                }
            }.getOrElse {
                Result.failure(it)
            }
        }
}
