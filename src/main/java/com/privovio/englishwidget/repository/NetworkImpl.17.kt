package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseMissionAvatarFrame
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Wraps the English service calls, logs failed responses through the XLab logger
 * and returns the outcome as a Result.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun getAllMissionAvatar(): Result<List<ResponseMissionAvatarFrame>> =
        withContext(dispatcher) {
            // runCatching catches every Throwable, so each throw below, and any failure of the
            // call itself, comes back as Result.failure instead of propagating.
            runCatching {
                val response = englishService.getAllAvatars()
                if (response.isSuccessful) {
                    // A successful response with no body, such as a 204, is still treated as a
                    // failure.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // A 401 is not logged; group errors are not logged either. Only plain
                        // HttpExceptions reach postErrorLog.
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            // The error body can be read only once, so it is kept here and reused
                            // for both the group check and the log.
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Group errors come back as JSON with "message" and "type" fields
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                // Malformed JSON makes fromJson throw, and that parse error
                                // becomes the failure instead of GroupServerException.
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                        else -> {
                            val exception = HttpException(response)
                            // The body is read only here, once, for the log.
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                response.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }

    override suspend fun getUserAllMissionAvatar(): Result<List<ResponseMissionAvatarFrame>> =
        withContext(dispatcher) {
            // Same status handling as getAllMissionAvatar: 401, group errors, logged
            // HttpException, empty body.
            runCatching {
                val response = englishService.getMissionAvatar()
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Group errors come back as JSON with "message" and "type" fields
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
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
            }
        }
}
