package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseLevelTestCollectionWord
import com.privovio.englishwidget.repository.response.ResponseListeningTestPapers
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Network access layer of the English widget.
 * Turns API responses or failures into Result values and posts an error log for failed requests.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    override suspend fun getJumpLevelCollectionWords(
        startToastLevel: Int,
        endToastLevel: Int,
        isCheckService: Boolean
    ): Result<ResponseLevelTestCollectionWord> = withContext(dispatcher) {
        // Every exception thrown below, including the HTTP ones, becomes a Result.failure instead
        // of reaching the caller.
        Result.runCatching {
            val response = englishService.getJumpLevelCollectionWords(
                startToastLevel = startToastLevel,
                endToastLevel = endToastLevel
            )
            if (response.isSuccessful) {
                // A successful status with a null body still fails, as EmptyBodyException.
                return@runCatching response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                when (code) {
                    // A 401 fails right away with UnAuthorizationHttpException and is never posted
                    // to the error log.
                    401 -> throw UnAuthorizationHttpException(response)
                    409,
                    500,
                    403,
                    404 -> {
                        // errorBody().string() consumes the body stream, so it is read once here
                        // and the same text is used both for the group check and for the log
                        // message.
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // 錯誤內容含有message、type時視為群組錯誤
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            // Only bodies containing both quoted keys "message" and "type" are
                            // parsed as GroupError, and no error log is posted for them. A 404
                            // body like {"message":"x","type":"y"} becomes a GroupServerException.
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            // HttpException carries the response status, so a 500 is logged with
                            // the code "500".
                            val httpExceptionCode = httpException.code().toString()
                            val tag = getLogTag(isCheckService)
                            xLabLogNetWork.postErrorLog(
                                code = httpExceptionCode,
                                message = errorBody,
                                tag = tag
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val httpExceptionCode = httpException.code().toString()
                        // Any other failed status is always logged before the exception is thrown.
                        // An empty or missing error body is logged as an empty message.
                        val message = response.errorBody()?.string().orEmpty()
                        val tag = getLogTag(isCheckService)
                        xLabLogNetWork.postErrorLog(
                            code = httpExceptionCode,
                            message = message,
                            tag = tag
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    override suspend fun getListeningTestPapers(
        difficulty: Int,
        fetch: Int
    ): Result<ResponseListeningTestPapers> = withContext(dispatcher) {
        // The error mapping here matches getJumpLevelCollectionWords except for the fixed log tag.
        Result.runCatching {
            val response = englishService.getListeningTestPapers(
                difficulty = difficulty,
                fetch = fetch
            )
            if (response.isSuccessful) {
                return@runCatching response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                when (code) {
                    401 -> throw UnAuthorizationHttpException(response)
                    409,
                    500,
                    403,
                    404 -> {
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // 錯誤內容含有message、type時視為群組錯誤
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val groupError = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            val httpException = HttpException(response)
                            val httpExceptionCode = httpException.code().toString()
                            // This call has no isCheckService flag, so the log tag is always built
                            // from false.
                            val tag = getLogTag(false)
                            xLabLogNetWork.postErrorLog(
                                code = httpExceptionCode,
                                message = errorBody,
                                tag = tag
                            )
                            throw httpException
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val httpExceptionCode = httpException.code().toString()
                        val message = response.errorBody()?.string().orEmpty()
                        val tag = getLogTag(false)
                        xLabLogNetWork.postErrorLog(
                            code = httpExceptionCode,
                            message = message,
                            tag = tag
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    companion object

}
