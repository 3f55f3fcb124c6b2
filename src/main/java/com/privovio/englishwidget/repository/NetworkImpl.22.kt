package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseCollectionWord
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Maps EnglishService responses to Result values, running each call on the injected dispatcher so
 * callers never block their own thread.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun getToastProgressionV2(): Result<ResponseProgress> =
        withContext(dispatcher) {
            // runCatching turns every throw below, including the custom exceptions and Gson parse
            // errors, into Result.failure instead of propagating.
            runCatching {
                val response = englishService.getToastProgressionV2()
                if (response.isSuccessful) {
                    // A successful response with a null body, such as a 204, still fails with
                    // EmptyBodyException.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // 401 is thrown without posting an error log, so callers can react to
                        // authorization separately.
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            // The error body is read once into a string and reused, because
                            // ResponseBody.string() consumes the stream.
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Errors from the group server carry a JSON body with "message" and "type"
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                // If the body has both keys but is not valid JSON, Gson throws and
                                // that exception becomes the failure.
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                throw GroupServerException(response, error)
                            }
                            // Only errors that are not group-server errors reach postErrorLog.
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

    /**
     * Follows the same error mapping as getToastProgressionV2, with levelId passed through
     * unchanged.
     */
    override suspend fun getCollectionWord(levelId: Int): Result<List<ResponseCollectionWord>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getCollectionWord(levelId)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // Errors from the group server carry a JSON body with "message" and "type"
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
