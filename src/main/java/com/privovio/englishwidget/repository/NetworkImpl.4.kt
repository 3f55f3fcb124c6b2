package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.collection.CollectionStage
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseProgress
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * [Network] default implementation
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    /**
     * Runs on the injected dispatcher and wraps every thrown exception, including the typed ones
     * below, in a failed Result.
     */
    override suspend fun getCollectionStage(levelId: Int): Result<List<CollectionStage>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getCollectionStage(levelId)
                if (response.isSuccessful) {
                    val body =
                        response.body() ?: throw EmptyBodyException()
                    body
                } else {
                    when (response.code()) {
                        // 401 fails at once, without posting an error log.
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            // The error body can only be read once, so it is kept here and reused
                            // for both the check and the log. A missing body becomes "", which
                            // fails the check below.
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body holding both "message" and "type" is a group server error
                            if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                // If the body has both keys but is not valid JSON, Gson throws and
                                // that error becomes the failure instead.
                                val error = Gson().fromJson(errorBody, GroupError::class.java)
                                // Group server errors are thrown before logging, so only other
                                // errors are posted.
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

    /**
     * Same status handling as getCollectionStage; changes to one should be mirrored in the other.
     */
    override suspend fun getToastProgress(): Result<ResponseProgress> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getToastProgression()
                if (response.isSuccessful) {
                    val body =
                        response.body() ?: throw EmptyBodyException()
                    body
                } else {
                    when (response.code()) {
                        401 -> throw UnAuthorizationHttpException(response)
                        409, 500, 403, 404 -> {
                            val errorBody = response.errorBody()?.string() ?: ""
                            // A body holding both "message" and "type" is a group server error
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
