package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseGroupModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Maps each group API response into a Result: a body on success, or a typed exception on failure.
 */
internal class NetworkImpl @Inject constructor(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun removeMember(
        groupId: String,
        memberId: String
    ): Result<Unit> {
        return withContext(dispatcher) {
            kotlin.runCatching {
                val response = englishService.removeMember(
                    groupId,
                    memberId
                )

                when {
                    response.isSuccessful -> {
                        // A null body counts as a failure even though the body value is discarded
                        // and Unit is returned.
                        response.body() ?: throw EmptyBodyException()
                        Unit
                    }
                    // A 401 is neither logged nor parsed, so callers can tell it apart by its own
                    // exception type.
                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                        response
                    )
                    // Only 409, 500, 403 and 404 try the structured group error. Any other failing
                    // code falls through to the generic logged HttpException.
                    response.code() == HttpURLConnection.HTTP_CONFLICT ||
                            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                            response.code() == HttpURLConnection.HTTP_FORBIDDEN ||
                            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                        // The error body is read into a string once and reused for both parsing
                        // and logging. An absent body becomes an empty string, which fails the key
                        // check and is logged as a plain HttpException.
                        val errorBodyString = response.errorBody()?.string() ?: ""
                        var groupError: GroupError
                        // Group API errors come as JSON holding both "message" and "type"
                        if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                "\"type\""
                            )
                        ) {
                            // If the body holds both keys but is not valid JSON, Gson throws, and
                            // runCatching returns that exception instead of GroupServerException.
                            groupError = Gson().fromJson(errorBodyString, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            // apply runs before the throw, so the error is logged first and then
                            // surfaces as a failed Result from runCatching.
                            throw HttpException(response)
                                .apply {
                                    xLabLogNetWork.postErrorLog(
                                        code = code().toString(),
                                        message = errorBodyString,
                                        logTag = getLogTag(false)
                                    )
                                }
                        }
                    }
                    else -> throw HttpException(response)
                        .apply {
                            xLabLogNetWork.postErrorLog(
                                code = code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                }
            }
        }
    }

    /**
     * page is sent as pageNumber and orderBy as sortBy. A null body on success becomes
     * EmptyBodyException.
     */
    override suspend fun getGroups(orderBy: Int, page: Int): Result<ResponseGroupModel> {
        return withContext(dispatcher) {
            kotlin.runCatching {
                val response = englishService.getGroup(
                    pageNumber = page,
                    sortBy = orderBy
                )

                when {
                    response.isSuccessful -> {
                        response.body() ?: throw EmptyBodyException()
                    }
                    response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(
                        response
                    )
                    response.code() == HttpURLConnection.HTTP_CONFLICT ||
                            response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR ||
                            response.code() == HttpURLConnection.HTTP_FORBIDDEN ||
                            response.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                        val errorBodyString = response.errorBody()?.string() ?: ""
                        val groupError: GroupError
                        // Group API errors come as JSON holding both "message" and "type"
                        if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                "\"type\""
                            )
                        ) {
                            groupError = Gson().fromJson(errorBodyString, GroupError::class.java)
                            throw GroupServerException(response, groupError)
                        } else {
                            // apply runs before the throw, so the error is logged first and then
                            // surfaces as a failed Result from runCatching.
                            throw HttpException(response)
                                .apply {
                                    xLabLogNetWork.postErrorLog(
                                        code = code().toString(),
                                        message = errorBodyString,
                                        logTag = getLogTag(false)
                                    )
                                }
                        }
                    }
                    else -> throw HttpException(response)
                        .apply {
                            xLabLogNetWork.postErrorLog(
                                code = code().toString(),
                                message = response.errorBody()?.string() ?: "",
                                logTag = getLogTag(false)
                            )
                        }
                }
            }
        }
    }

}
