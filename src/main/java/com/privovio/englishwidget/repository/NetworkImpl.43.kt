package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.extension.handleNoContent
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseGroupHelper
import com.privovio.englishwidget.repository.response.ResponseGroupSeeker
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

// Each call runs on the dispatcher, and any failure is returned as a failed Result.
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork,
) : Network {

    companion object

    /**
     * Fetches the helper list. Every exception thrown inside runCatching, including a successful
     * response with a null body, comes back as a failed Result.
     */
    override suspend fun getGroupHelperList(): Result<List<ResponseGroupHelper>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroupHelperList()

                when {
                    response.isSuccessful -> {
                        // body() 原生就是 List<ResponseGroupHelper>
                        response.body() ?: throw EmptyBodyException()
                    }
                    else -> {
                        when (response.code()) {
                            // A 401 is thrown as its own exception without logging, so callers can
                            // tell an auth failure apart from other HTTP errors.
                            401 -> throw UnAuthorizationHttpException(response)
                            409, 500, 403, 404 -> {
                                // The error body is read once into a local and reused for the log
                                // below, because an OkHttp response body can only be consumed
                                // once.
                                val errorBody = response.errorBody()?.string().orEmpty()
                                // The body is parsed as GroupError only when it contains both the
                                // "message" and "type" keys. Other bodies, including empty ones,
                                // fall through to the logged HttpException.
                                if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                    // This server error is thrown without posting an error log.
                                    // Only the plain HttpException paths are logged.
                                    throw GroupServerException(
                                        response,
                                        Gson().fromJson(errorBody, GroupError::class.java)
                                    )
                                }
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    errorCode = exception.code().toString(),
                                    errorMessage = errorBody,
                                    tag = getLogTag(isThirdParty = false)
                                )
                                throw exception
                            }
                            else -> {
                                // Any other non-success code is logged with its raw error body and
                                // then rethrown as HttpException.
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    errorCode = httpException.code().toString(),
                                    errorMessage = response.errorBody()?.string().orEmpty(),
                                    tag = getLogTag(isThirdParty = false)
                                )
                                throw httpException
                            }
                        }
                    }
                }
            }
        }

    /**
     * Follows the same status handling as getGroupHelperList, but for the seeker list.
     */
    override suspend fun getGroupSeekerList(): Result<List<ResponseGroupSeeker>> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroupSeekerList()

                when {
                    response.isSuccessful -> {
                        // body() 原生就是 List<ResponseGroupSeeker>
                        response.body() ?: throw EmptyBodyException()
                    }
                    else -> {
                        when (response.code()) {
                            401 -> throw UnAuthorizationHttpException(response)
                            409, 500, 403, 404 -> {
                                val errorBody = response.errorBody()?.string().orEmpty()
                                if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                                    throw GroupServerException(
                                        response,
                                        Gson().fromJson(errorBody, GroupError::class.java)
                                    )
                                }
                                val exception = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    errorCode = exception.code().toString(),
                                    errorMessage = errorBody,
                                    tag = getLogTag(isThirdParty = false)
                                )
                                throw exception
                            }
                            else -> {
                                val httpException = HttpException(response)
                                xLabLogNetWork.postErrorLog(
                                    errorCode = httpException.code().toString(),
                                    errorMessage = response.errorBody()?.string().orEmpty(),
                                    tag = getLogTag(isThirdParty = false)
                                )
                                throw httpException
                            }
                        }
                    }
                }
            }
        }

    override suspend fun askGroupHelp(memberId: String): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val response = englishService.askGroupHelp(memberId)
                response.handleNoContent(xLabLogNetWork)
                // The response value is discarded, so success carries only Unit.
                Unit
            }
        }
}
