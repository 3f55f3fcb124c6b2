package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestSeasonStars
import com.privovio.englishwidget.usecase.WrongWordUseCase
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException

/**
 * Implements Network by mapping each HTTP reply to a Result: success carries the body, and every
 * error path ends in a thrown exception that runCatching turns into a failure.
 */
class NetworkImpl(
    baseUrl: String,
    okHttpClient: OkHttpClient.Builder,
) : Network {

    private lateinit var dispatcher: CoroutineDispatcher

    companion object {
        /**
         * The quotes are part of the key, so a body only counts as a group error when it holds
         * these quoted names, not just the bare words.
         */
        private const val ERROR_MESSAGE_KEY_WORD = "\"message\""
        private const val ERROR_TYPE_KEY_WORD = "\"type\""
    }

    /**
     * Must be assigned before any call. It is first read inside runCatching, so if it is unset the
     * call returns a failed Result instead of throwing.
     */
    internal lateinit var englishService: EnglishService

    /**
     * Must be assigned before a non-group error reaches its log call. Like englishService, if it
     * is unset the call returns a failed Result instead of throwing.
     */
    internal lateinit var xLabLogNetWork: XLabLogNetWork

    override suspend fun updateSeasonStars(
        requestSeasonStars: RequestSeasonStars,
    ): Result<Unit> {
        // The request, the error body read and the error log post all run on the dispatcher, not
        // on the caller's thread.
        return withContext(dispatcher) {
            // A JSON parse error from Gson or a failed log post inside this block also ends up as
            // a failed Result.
            runCatching {
                val response = englishService.updateSeasonStars(requestSeasonStars)

                if (response.isSuccessful) {
                    // A successful reply with no body is still reported as a failure.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    // The 409/500, 403 and 404 branches are handled the same way. Only 401 skips
                    // reading and logging the body.
                    when (response.code()) {
                        401 -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        409, 500 -> {
                            // The error body stream can be read only once. It is kept here so the
                            // same text serves both the key check and the log.
                            var errorBody = ""
                            response.errorBody()?.string()?.let {
                                errorBody = it
                            }
                            // This is a text match, not a parse. A body holding both keys but not
                            // valid JSON makes fromJson throw, and that becomes the failure
                            // instead.
                            if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                                errorBody.contains(ERROR_TYPE_KEY_WORD)
                            ) {
                                // Group errors are returned to the caller without being posted to
                                // the error log.
                                val groupError =
                                    Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = groupError
                                )
                            } else {
                                // A missing error body is logged as an empty string.
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    exception.code().toString(),
                                    errorBody,
                                    getLogTag(false)
                                )
                                throw exception
                            }
                        }
                        403 -> {
                            var errorBody = ""
                            response.errorBody()?.string()?.let {
                                errorBody = it
                            }
                            if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                                errorBody.contains(ERROR_TYPE_KEY_WORD)
                            ) {
                                val groupError =
                                    Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = groupError
                                )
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
                        404 -> {
                            var errorBody = ""
                            response.errorBody()?.string()?.let {
                                errorBody = it
                            }
                            if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                                errorBody.contains(ERROR_TYPE_KEY_WORD)
                            ) {
                                val groupError =
                                    Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(
                                    response = response,
                                    groupError = groupError
                                )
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
                            // For any other code the body is read once, directly into the log. A
                            // null body is logged as "".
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

    override suspend fun wrongWordReport(
        rawString: String,
    ): Result<Unit> = withContext(dispatcher) {
        // Inside the withContext lambda, this is the coroutine scope, so the enclosing instance is
        // passed explicitly.
        wrongWordReportRaw(rawString, this@NetworkImpl)
    }

    override suspend fun wrongWordReport(
        errorWordReportModel: WrongWordUseCase.ErrorWordReportModel,
    ): Result<Unit> = withContext(dispatcher) {
        // Uses the same status-code mapping as updateSeasonStars, so changes to one should be
        // mirrored in the other.
        runCatching {
            val response = englishService.wrongWordReport(
                memberPk = errorWordReportModel.memberPk,
                name = errorWordReportModel.name,
                word = errorWordReportModel.word,
                wordId = errorWordReportModel.wordId,
                error = errorWordReportModel.error
            )
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                when (response.code()) {
                    401 -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    409, 500 -> {
                        var errorBody = ""
                        response.errorBody()?.string()?.let {
                            errorBody = it
                        }
                        if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                            errorBody.contains(ERROR_TYPE_KEY_WORD)
                        ) {
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(
                                response = response,
                                groupError = groupError
                            )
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
                    403 -> {
                        var errorBody = ""
                        response.errorBody()?.string()?.let {
                            errorBody = it
                        }
                        if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                            errorBody.contains(ERROR_TYPE_KEY_WORD)
                        ) {
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(
                                response = response,
                                groupError = groupError
                            )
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
                    404 -> {
                        var errorBody = ""
                        response.errorBody()?.string()?.let {
                            errorBody = it
                        }
                        if (errorBody.contains(ERROR_MESSAGE_KEY_WORD) and
                            errorBody.contains(ERROR_TYPE_KEY_WORD)
                        ) {
                            val groupError =
                                Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(
                                response = response,
                                groupError = groupError
                            )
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
