package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.extension.handleNoContent
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestAddLifeReason
import com.privovio.englishwidget.repository.response.ResponseLifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.AddLifeReason
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Network implementation: requests run on [dispatcher] and wrap the outcome in a [Result].
 */
class NetworkImpl(
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork,
    private val englishService: EnglishService
) : Network {

    companion object

    override suspend fun addLifeMember(memberId: String): Result<Unit> {
        return withContext(dispatcher) {
            // Every exception thrown inside, including the ones below, becomes Result.failure
            // instead of reaching the caller.
            runCatching {
                val response = englishService.addLifeMember(memberId)
                response.handleNoContent(xLabLogNetWork)
            }
        }
    }

    override suspend fun addLife(addLifeReason: AddLifeReason): Result<ResponseLifeInfo> {
        return withContext(dispatcher) {
            runCatching {
                // Only the reason's key is sent to the server.
                val response = englishService.addLife(RequestAddLifeReason(addLifeReason.key))
                if (response.isSuccessful) {
                    // A success with a null body, such as a 204, still fails with
                    // EmptyBodyException.
                    response.body() ?: throw EmptyBodyException()
                } else when (response.code()) {
                    // A 401 is thrown without sending an error log.
                    401 -> throw UnAuthorizationHttpException(response)
                    409, 500, 403, 404 -> {
                        // The error body can only be read once, so it is kept here for both
                        // parsing and logging; a missing body becomes "", which never matches the
                        // check below.
                        val errorBody = response.errorBody()?.string() ?: ""
                        // A body carrying both "message" and "type" is a group server error
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            // If the body contains both keys but is not valid JSON, Gson throws,
                            // and runCatching returns that as the failure instead of
                            // GroupServerException.
                            val error = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorBody,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }

                    else -> {
                        val exception = HttpException(response)
                        val errorBodyStr = response.errorBody()?.string() ?: ""
                        xLabLogNetWork.postErrorLog(
                            exception.code().toString(),
                            errorBodyStr,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }
}
