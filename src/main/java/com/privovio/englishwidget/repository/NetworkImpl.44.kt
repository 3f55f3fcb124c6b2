package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.grade.ResponseDailyMission
import com.privovio.englishwidget.repository.response.grade.ResponseDailyTask
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import java.net.HttpURLConnection

class NetworkImpl constructor(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    /**
     * Runs on the injected dispatcher. Every exception thrown inside, including the ones raised
     * here, comes back as Result.failure instead of propagating.
     */
    override suspend fun getDailyTaskStatus(): Result<ResponseDailyTask> = withContext(dispatcher) {
        runCatching {
            val response: Response<ResponseDailyTask> = englishService.getDailyTaskStatus()
            if (response.isSuccessful) {
                // A successful response with no body is reported as a failure, never as a null
                // value.
                response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                // 401 is handled before the when, so it is never logged and never reaches the else
                // branch.
                if (code == 401) {
                    throw UnAuthorizationHttpException(response)
                }
                when (response.code()) {
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        // The error body is read once and kept in a local, because the same string
                        // feeds both the key check and the log.
                        val errorContent = response.errorBody()?.string() ?: ""
                        // This checks for substrings only. A body that has both keys but is not
                        // valid JSON makes Gson throw, and that still ends up as Result.failure.
                        if (errorContent.contains("\"message\"") && errorContent.contains("\"type\"")) {
                            val error = Gson().fromJson(errorContent, GroupError::class.java)
                            // Parsed server errors are thrown without logging; only the plain
                            // HttpException paths call postErrorLog.
                            throw GroupServerException(response, error)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorContent,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }

                    else -> {
                        // Other error codes are logged with the raw error body before being thrown.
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
     * Same status mapping as getDailyTaskStatus, with 401 first, then the four parsed codes, then
     * everything else logged.
     */
    override suspend fun getDailyMissionStatus(): Result<ResponseDailyMission> = withContext(dispatcher) {
        runCatching {
            val response: Response<ResponseDailyMission> = englishService.getDailyMission()
            if (response.isSuccessful) {
                response.body() ?: throw EmptyBodyException()
            } else {
                val code = response.code()
                if (code == 401) {
                    throw UnAuthorizationHttpException(response)
                }
                when (response.code()) {
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        val errorContent = response.errorBody()?.string() ?: ""
                        if (errorContent.contains("\"message\"") && errorContent.contains("\"type\"")) {
                            val error = Gson().fromJson(errorContent, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            val exception = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                exception.code().toString(),
                                errorContent,
                                getLogTag(false)
                            )
                            throw exception
                        }
                    }

                    else -> {
                        // Other error codes are logged with the raw error body before being thrown.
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
