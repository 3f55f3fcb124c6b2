package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseDailyWinningStreakDetails
import com.privovio.englishwidget.repository.response.ResponseLearningStat
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * Network implementation that runs each request on the injected dispatcher and returns every
 * outcome as a Result.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork,
) : Network {

    companion object

    override suspend fun getLearningStat(
        from: Long,
        to: Long
    ): Result<ResponseLearningStat> = withContext(dispatcher) {
        try {
            val response: Response<ResponseLearningStat> = englishService.getLeaningStat(
                from = from,
                to = to
            )
            // with makes xLabLogNetWork the receiver for the postErrorLog calls below.
            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    // A successful response with no body, such as a 204, becomes a failure through
                    // EmptyBodyException rather than a success.
                    val body = response.body() ?: throw EmptyBodyException()
                    // Returns from withContext directly, so the status checks below run only for
                    // non-2xx responses.
                    return@withContext Result.success(body)
                }

                when (response.code()) {
                    401 -> {
                        // A 401 is not logged. It carries the response so callers can tell it
                        // apart from other HTTP failures.
                        throw UnAuthorizationHttpException(response)
                    }

                    409,
                    500,
                    403,
                    404 -> {
                        // The error body can be read only once, so it is kept for both the format
                        // check and the log message. A missing body becomes "" and falls through
                        // to the plain HTTP branch.
                        val errorBodyString = response.errorBody()?.string().orEmpty()
                        // 群組後台常見錯誤格式解析
                        if (errorBodyString.contains("\"message\"") &&
                            errorBodyString.contains("\"type\"")
                        ) {
                            val error =
                                Gson().fromJson(errorBodyString, GroupError::class.java)
                            // Group errors are returned without posting an error log. Only the
                            // plain HTTP paths post one.
                            throw GroupServerException(response, error)
                        } else {
                            val e = HttpException(response)
                            val code = e.code().toString()
                            postErrorLog(code = code, msg = errorBodyString, tag = getLogTag(false))
                            throw e
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val code = httpException.code().toString()
                        val errorBody = response.errorBody()?.string().orEmpty()
                        postErrorLog(code = code, msg = errorBody, tag = getLogTag(false))
                        throw httpException
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Every exception from the try block, including the ones thrown on purpose above, ends
            // here as Result.failure.
            Result.failure(throwable)
        }
    }

    /**
     * Handles status codes the same way as getLearningStat. Only the request and the body type
     * differ.
     */
    override suspend fun getDailyWinningStreak(
        from: Long,
        to: Long
    ): Result<ResponseDailyWinningStreakDetails> = withContext(dispatcher) {
        try {
            val response: Response<ResponseDailyWinningStreakDetails> = englishService.getDailyWinningStreak(
                from = from,
                to = to
            )
            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    val body = response.body() ?: throw EmptyBodyException()
                    return@withContext Result.success(body)
                }

                when (response.code()) {
                    401 -> {
                        throw UnAuthorizationHttpException(response)
                    }

                    409,
                    500,
                    403,
                    404 -> {
                        val errorBodyString = response.errorBody()?.string().orEmpty()
                        // 群組後台常見錯誤格式解析
                        if (errorBodyString.contains("\"message\"") &&
                            errorBodyString.contains("\"type\"")
                        ) {
                            val error =
                                Gson().fromJson(errorBodyString, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val e = HttpException(response)
                            val code = e.code().toString()
                            postErrorLog(code = code, msg = errorBodyString, tag = getLogTag(false))
                            throw e
                        }
                    }

                    else -> {
                        val httpException = HttpException(response)
                        val code = httpException.code().toString()
                        val errorBody = response.errorBody()?.string().orEmpty()
                        postErrorLog(code = code, msg = errorBody, tag = getLogTag(false))
                        throw httpException
                    }
                }
            }
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
