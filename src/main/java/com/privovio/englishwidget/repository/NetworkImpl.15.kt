package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestJoinGroup
import com.privovio.englishwidget.repository.response.ResponseMyGroup
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Group join and dissolve calls run on the dispatcher. Failed responses are
// logged through xLabLogNetWork and returned as failed results.
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

	/**
	 * Every exception thrown inside runCatching, including a Gson parse failure, reaches the
	 * caller as Result.failure instead of propagating.
	 */
	override suspend fun joinGroup(groupId: String, requestJoinGroup: RequestJoinGroup): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val response = englishService.joinGroup(groupId, requestJoinGroup)
            when {
                response.isSuccessful -> {
                    // A successful response with no body, such as 204, still fails with
                    // EmptyBodyException. A present body is discarded and the result is Unit.
                    response.body() ?: throw EmptyBodyException()
                    Unit
                }
                // A 401 fails with UnAuthorizationHttpException and posts no error log.
                response.code() == 401 -> throw UnAuthorizationHttpException(response)
                response.code() in listOf(409, 500, 403, 404) -> {
                    // The error body is read once into msg because a response body stream can be
                    // consumed only once. The same text then serves the format check and the log.
                    val msg = response.errorBody()?.string().orEmpty()
                    // For these codes the server may send a JSON group error with "message" and "type"
                    if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                        // Text that holds both keys but is not valid JSON makes fromJson throw.
                        // That exception becomes the failure, and no log is posted.
                        val errorBody = Gson().fromJson(msg, GroupError::class.java)
                        throw GroupServerException(response, errorBody)
                    } else {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            exceptionCode = httpException.code().toString(),
                            errorBody = msg,
                            apiPath = getLogTag(false)
                        )
                        throw httpException
                    }
                }
                else -> {
                    // Codes outside the listed ones always post an error log before failing.
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        exceptionCode = httpException.code().toString(),
                        errorBody = response.errorBody()?.string().orEmpty(),
                        apiPath = getLogTag(false)
                    )
                    throw httpException
                }
            }
        }
    }

	override suspend fun dissolveGroup(groupId: String): Result<ResponseMyGroup> = withContext(dispatcher) {
        runCatching {
            val response = englishService.dissolveGroup(groupId)
            when {
                response.isSuccessful -> {
                    // Unlike joinGroup, the parsed body is the success value.
                    response.body() ?: throw EmptyBodyException()
                }
                response.code() == 401 -> throw UnAuthorizationHttpException(response)
                response.code() in listOf(409, 500, 403, 404) -> {
                    val msg = response.errorBody()?.string().orEmpty()
                    // For these codes the server may send a JSON group error with "message" and "type"
                    if (msg.contains("\"message\"") && msg.contains("\"type\"")) {
                        val errorBody = Gson().fromJson(msg, GroupError::class.java)
                        throw GroupServerException(response, errorBody)
                    } else {
                        val httpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            exceptionCode = httpException.code().toString(),
                            errorBody = msg,
                            apiPath = getLogTag(false)
                        )
                        throw httpException
                    }
                }
                else -> {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog(
                        exceptionCode = httpException.code().toString(),
                        errorBody = response.errorBody()?.string().orEmpty(),
                        apiPath = getLogTag(false)
                    )
                    throw httpException
                }
            }
        }
    }

}
