package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.grade.ResponseGrade
import com.privovio.englishwidget.repository.response.grade.ResponseUserGrade
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Fetches the grade list and the current user's grade from the English service, running
// each request on the injected dispatcher and turning HTTP or server failures into Result
// failures; unexpected HTTP errors are also sent to the error log.
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) :
    Network {

    companion object

    override suspend fun getGradeList(): Result<List<ResponseGrade>> {
        return withContext(dispatcher) {
            // Every exception thrown below, including the ones thrown on purpose, becomes a failed
            // Result instead of escaping.
            runCatching {
                val response = englishService.getGradeList()
                when {
                    response.isSuccessful -> {
                        // A successful response with no body, such as a 204, still becomes a
                        // failed Result.
                        response.body() ?: throw EmptyBodyException()
                    }

                    // A 401 is thrown without posting an error log, so callers can tell an expired
                    // login apart from other failures.
                    response.code() == 401 -> throw UnAuthorizationHttpException(response)
                    response.code() == 409 || response.code() == 500 || response.code() == 403 || response.code() == 404 -> {
                        // The error body can be read only once, so it is kept here and reused both
                        // for the key check and for the log.
                        val jsonString: String = response.errorBody()?.string().orEmpty()
                        // Only a body that has both "message" and "type" keys is parsed as a
                        // GroupError. Any other body, including an empty one, is logged and thrown
                        // as a plain HttpException.
                        if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                            val errorBody: GroupError = Gson().fromJson(jsonString, GroupError::class.java)
                            // GroupServerException is not logged; the caller gets the parsed
                            // server error instead.
                            throw GroupServerException(response, errorBody)
                        } else {
                            val httpException: HttpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                rtnCode = httpException.code().toString(),
                                errLog = jsonString,
                                tag = getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        // Any other status, for example 400 or 502, is logged with its raw error
                        // body before it is thrown.
                        val httpException: HttpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            rtnCode = httpException.code().toString(),
                            errLog = response.errorBody()?.string().orEmpty(),
                            tag = getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    /**
     * Handles status codes and error bodies the same way as getGradeList.
     */
    override suspend fun getUserGrade(): Result<ResponseUserGrade> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getUserGrade()
                when {
                    response.isSuccessful -> {
                        response.body() ?: throw EmptyBodyException()
                    }

                    response.code() == 401 -> throw UnAuthorizationHttpException(response)
                    response.code() == 409 || response.code() == 500 || response.code() == 403 || response.code() == 404 -> {
                        val jsonString: String = response.errorBody()?.string().orEmpty()
                        if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                            val errorBody: GroupError = Gson().fromJson(jsonString, GroupError::class.java)
                            throw GroupServerException(response, errorBody)
                        } else {
                            val httpException: HttpException = HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                rtnCode = httpException.code().toString(),
                                errLog = jsonString,
                                tag = getLogTag(false)
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException: HttpException = HttpException(response)
                        xLabLogNetWork.postErrorLog(
                            rtnCode = httpException.code().toString(),
                            errLog = response.errorBody()?.string().orEmpty(),
                            tag = getLogTag(false)
                        )
                        throw httpException
                    }
                }
            }
        }
    }
}
