package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestCreateGroup
import com.privovio.englishwidget.repository.response.ResponseMyGroup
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

    override suspend fun updateGroup(groupId: String, requestCreateGroup: RequestCreateGroup): Result<ResponseMyGroup> = withContext(
        dispatcher) {
        // runCatching turns every throw below, including JSON parse errors, into a failed Result,
        // so callers must inspect the Result.
        runCatching {
            val response = englishService.updateGroup(groupId, requestCreateGroup)
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                when (response.code()) {
                    // 401 gets its own exception type and is never posted to the error log.
                    401 -> throw UnAuthorizationHttpException(response)
                    409, 500, 403, 404 -> {
                        // The error body can be read only once, so it is kept here and reused for
                        // the log in the fallback branch.
                        val responseString = response.errorBody()?.string().orEmpty()
                        // Group errors come back as JSON carrying "message" and "type" fields
                        if (responseString.contains("\"message\"") && responseString.contains("\"type\"")) {
                            // The check above is only a substring test; if the body is not valid
                            // JSON, Gson throws and the Result carries that parse error instead of
                            // GroupServerException.
                            val error = Gson().fromJson(responseString, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val httpException = HttpException(response)
                            // Only error bodies without the group-error shape are logged; group
                            // errors are returned without logging.
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                responseString,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string().orEmpty(),
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    override suspend fun leaveGroup(groupId: String): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.leaveGroup(groupId)
            if (response.isSuccessful) {
                // A success with no body still fails with EmptyBodyException, even though the body
                // itself is discarded.
                response.body() ?: throw EmptyBodyException()
                Unit
            } else {
                when (response.code()) {
                    401 -> throw UnAuthorizationHttpException(response)
                    // Same classification as updateGroup: group-shaped bodies become
                    // GroupServerException, anything else is logged and rethrown as HttpException.
                    409, 500, 403, 404 -> {
                        val responseString = response.errorBody()?.string().orEmpty()
                        // Group errors come back as JSON carrying "message" and "type" fields
                        if (responseString.contains("\"message\"") && responseString.contains("\"type\"")) {
                            val error = Gson().fromJson(responseString, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val httpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                responseString,
                                getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            response.errorBody()?.string().orEmpty(),
                            getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }
}
