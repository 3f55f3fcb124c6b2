package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseRadar
import com.privovio.englishwidget.repository.response.ResponseReviewExamData
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Maps each service response to a Result. Every failure, including the exceptions thrown below,
 * comes back as Result.failure instead of propagating.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    /**
     * Runs the call on the injected dispatcher. An empty success body, a 401, a group server error
     * and any other HTTP error each become a distinct exception type.
     */
    override suspend fun getReviewScore(startDate: Long, endDate: Long): Result<List<ResponseRadar>> = withContext(dispatcher) {
        runCatching {
            englishService.getReviewScore(startDate, endDate).let {
                with(xLabLogNetWork) {
                    when {
                        it.isSuccessful -> it.body() ?: throw EmptyBodyException()
                        // Checked before the other error codes, so a 401 is never parsed as a
                        // group error.
                        it.code() == 401 -> throw UnAuthorizationHttpException(it)
                        it.code() == 409
                                || it.code() == 500
                                || it.code() == 403
                                || it.code() == 404 -> {
                            // A body holding both "message" and "type" is a group server error
                            with(it.errorBody()?.string() ?: "") {
                                // The error body can be read only once, so it is read a single
                                // time above and reused here for both the check and the log.
                                if (contains("\"message\"") && contains("\"type\"")) {
                                    val error = Gson().fromJson(this, GroupError::class.java)
                                    // Group server errors are thrown without posting an error log.
                                    // Only plain HTTP errors are logged.
                                    throw GroupServerException(it, error)
                                } else {
                                    throw HttpException(it).apply {
                                        // Posted before the exception leaves the block. code()
                                        // here is the HttpException's status, which matches the
                                        // response code.
                                        postErrorLog(
                                            code().toString(),
                                            this@with,
                                            getLogTag(false)
                                        )
                                    }
                                }
                            }
                        }
                        else -> throw HttpException(it).apply {
                            postErrorLog(
                                code().toString(),
                                it.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same response-to-exception mapping as getReviewScore.
     */
    override suspend fun getRadarExamData(startDate: Long, endDate: Long): Result<List<ResponseReviewExamData>> = withContext(dispatcher) {
        runCatching {
            englishService.getRadarDetail(startDate, endDate).let {
                with(xLabLogNetWork) {
                    when {
                        it.isSuccessful -> it.body() ?: throw EmptyBodyException()
                        it.code() == 401 -> throw UnAuthorizationHttpException(it)
                        it.code() == 409
                                || it.code() == 500
                                || it.code() == 403
                                || it.code() == 404 -> {
                            // A body holding both "message" and "type" is a group server error
                            with(it.errorBody()?.string() ?: "") {
                                if (contains("\"message\"") && contains("\"type\"")) {
                                    val error = Gson().fromJson(this, GroupError::class.java)
                                    throw GroupServerException(it, error)
                                } else {
                                    throw HttpException(it).apply {
                                        postErrorLog(
                                            code().toString(),
                                            this@with,
                                            getLogTag(false)
                                        )
                                    }
                                }
                            }
                        }
                        else -> throw HttpException(it).apply {
                            postErrorLog(
                                code().toString(),
                                it.errorBody()?.string() ?: "",
                                getLogTag(false)
                            )
                        }
                    }
                }
            }
        }
    }

}
