package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseBattleHistoryRecord
import com.privovio.englishwidget.repository.response.ResponseMistakeCategory
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Fetches the battle personal record and the mistake categories on the given
// dispatcher, and turns HTTP errors into failures wrapped in Result.
class NetworkImpl(
    internal val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    internal val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    /**
     * The request and the blocking errorBody().string() reads run on the injected dispatcher.
     */
    override suspend fun getBattlePersonalRecord(): Result<ResponseBattleHistoryRecord> =
        withContext(dispatcher) {
            // Every exception thrown below, including EmptyBodyException and JSON parse errors, is
            // returned as Result.failure instead of propagating.
            runCatching {
                val response = englishService.getBattlePersonalHistoryRecord()

                if (response.isSuccessful) {
                    // A successful response with no body, such as a 204, still fails with
                    // EmptyBodyException.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // A 401 fails without posting an xlab log. Only the HttpException paths
                        // below post one.
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            // The error body can be read only once, so it is kept here for both
                            // the group-error check and the log message. A null body becomes "",
                            // which fails the check and falls through to HttpException.
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body with both "message" and "type" is a group server error
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                // The check above is only a substring match, so malformed JSON
                                // makes fromJson throw, and runCatching returns that parse error.
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            // The log is posted inside also, before the throw, so each logged
                            // status is sent once and then returned as the failure.
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    errorCode = it.code().toString(),
                                    errorMsg = errorBody,
                                    classMethod = getLogTag(false)
                                )
                            }
                        }

                        else -> {
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    errorCode = it.code().toString(),
                                    errorMsg = response.errorBody()?.string() ?: "",
                                    classMethod = getLogTag(false)
                                )
                            }
                        }
                    }
                }
            }
        }

    /**
     * Status handling is identical to getBattlePersonalRecord, including the single read of the
     * error body.
     */
    override suspend fun getMistakeCategory(): Result<List<ResponseMistakeCategory>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getMistakeCategory()

                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body with both "message" and "type" is a group server error
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    errorCode = it.code().toString(),
                                    errorMsg = errorBody,
                                    classMethod = getLogTag(false)
                                )
                            }
                        }

                        else -> {
                            throw HttpException(response).also {
                                /**
                                 * 送出 xlab log
                                 */
                                xLabLogNetWork.postErrorLog(
                                    errorCode = it.code().toString(),
                                    errorMsg = response.errorBody()?.string() ?: "",
                                    classMethod = getLogTag(false)
                                )
                            }
                        }
                    }
                }
            }
        }
}
