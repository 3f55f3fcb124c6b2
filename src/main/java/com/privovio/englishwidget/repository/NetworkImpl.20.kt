package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseGroupQuest
import com.privovio.englishwidget.repository.response.ResponseMissionAvatarFrame
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Fetches the group quiz list and a digestion capsule from the English service,
 * switching to the injected dispatcher and logging error responses on failure.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun getMyGroupQuiz(): Result<List<ResponseGroupQuest>> {
        return withContext(dispatcher) {
            // runCatching turns every exception thrown below, including the deliberate ones, into
            // a failed Result, so callers inspect the Result instead of catching.
            runCatching {
                val response = englishService.getMyGroupQuest()
                if (response.isSuccessful) {
                    val jsonBody = response.body()
                    // A success code with no body, such as 204, counts as a failure here instead
                    // of being passed on as null.
                    jsonBody ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // 401 is not logged; it is surfaced as its own exception type so callers
                        // can tell it apart from other failures.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        409, 500, 403, 404 -> {
                            // The error body can be read only once, so it is read into a string
                            // here and reused for both the GroupError parse and the log message. A
                            // missing body becomes "", which fails the key check and is logged as
                            // an empty message.
                            val errorString: String =
                                response.errorBody()
                                    ?.string().orEmpty()
                            // The key check is only a cheap guess that the body is a GroupError.
                            // Malformed JSON still makes Gson throw, and that exception ends up in
                            // the failed Result without being logged.
                            if (errorString.contains("\"message\"") && errorString.contains("\"type\"")) {
                                val groupError =
                                    Gson().fromJson(errorString, GroupError::class.java)
                                throw GroupServerException(response, groupError)
                            } else {
                                val error =
                                    HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    errorCode = error.code().toString(),
                                    errorMessage = errorString,
                                    getLogTag(false)
                                )
                                throw error
                            }
                        }
                        else -> {
                            val error =
                                HttpException(response)
                            // Codes outside the listed ones skip GroupError parsing and are always
                            // logged as a plain HttpException.
                            xLabLogNetWork.postErrorLog(
                                errorCode = error.code().toString(),
                                errorMessage = response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                            throw error
                        }
                    }
                }
            }
        }
    }

    override suspend fun digestionCapsule(id: String): Result<ResponseMissionAvatarFrame> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.digestionCapsule(id)
                if (response.isSuccessful) {
                    val jsonBody = response.body()
                    jsonBody ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(response)
                        }
                        409, 500, 403, 404 -> {
                            val errorString: String =
                                response.errorBody()
                                    ?.string().orEmpty()
                            // Same GroupError check as in getMyGroupQuiz.
                            if (
                                errorString.contains("\"message\"") &&
                                errorString.contains("\"type\"")
                            ) {
                                val groupError =
                                    Gson().fromJson(errorString, GroupError::class.java)
                                throw GroupServerException(response, groupError)
                            } else {
                                val error =
                                    HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    errorCode = error.code().toString(),
                                    errorMessage = errorString,
                                    getLogTag(false)
                                )
                                throw error
                            }
                        }
                        else -> {
                            val error =
                                HttpException(response)
                            xLabLogNetWork.postErrorLog(
                                errorCode = error.code().toString(),
                                errorMessage = response.errorBody()?.string().orEmpty(),
                                getLogTag(false)
                            )
                            throw error
                        }
                    }
                }
            }
        }
}
