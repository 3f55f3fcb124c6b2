package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseGroupModel
import com.privovio.englishwidget.repository.response.ResponseStudyGroupPageInfo
import com.google.gson.Gson
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    /**
     * 取得 group 列表
     *
     * @param orderBy 排序方式
     * @param onlyPublicGroup 是否只需要公開的
     * @param page 分頁
     * @return Result<ResponseGroupModel>
     */
    override suspend fun getGroupsNeedLogin(
        orderBy: Int,
        onlyPublicGroup: Boolean,
        page: Int
    ): Result<ResponseGroupModel> {
        // Runs the request on the injected dispatcher. Every thrown error comes back as
        // Result.failure rather than propagating.
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getGroupByFilter(
                    orderBy = orderBy, onlyPublic = onlyPublicGroup, page = page
                )
                if (response.isSuccessful.not()) {
                    when (response.code()) {
                        // A 401 is never sent to the error log. It surfaces as
                        // UnAuthorizationHttpException so callers can tell it apart from other
                        // failures.
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            // The error body is read once and kept, because an OkHttp body can
                            // only be consumed once. The same text is then used for both the parse
                            // and the log.
                            val jsonString = response.errorBody()?.string().orEmpty()
                            // Only a body that contains both a "message" and a "type" key is
                            // parsed as GroupError. Any other body, including an empty one, falls
                            // through to a logged HttpException. A malformed JSON body makes Gson
                            // throw, and runCatching turns that into a failed Result.
                            if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                                val bodyError = Gson().fromJson(jsonString, GroupError::class.java)
                                throw GroupServerException(response, bodyError)
                            }
                            // The log is posted before the exception leaves the block. A
                            // GroupServerException is thrown without logging.
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = jsonString,
                                    tag = getLogTag(false)
                                )
                            }
                        }
                        else -> {
                            // Any other non-2xx code, with the raw error text logged as the
                            // message.
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = response.errorBody()?.string().orEmpty(),
                                    tag = getLogTag(false)
                                )
                            }
                        }
                    }
                }
                // A 2xx reply with no body, such as a 204, becomes a failed Result with
                // EmptyBodyException, never a null success.
                response.body() ?: throw EmptyBodyException()
            }
        }
    }

    /**
     * 透過關鍵字搜尋群組
     *
     * @param regexName 群組名稱關鍵字
     * @param pageIndex 頁碼
     * @param pageCount 分頁大小
     * @return Result<ResponseStudyGroupPageInfo>
     */
    override suspend fun searchGroupByKeyword(
        regexName: String,
        pageIndex: Int,
        pageCount: Int
    ): Result<ResponseStudyGroupPageInfo> {
        return withContext(dispatcher) {
            // 關鍵字群組搜尋
            runCatching {
                val response = englishService.searchGroupByKeyword(
                    regexName = regexName,
                    pageIndex = pageIndex,
                    pageCount = pageCount
                )
                // Uses the same status mapping and logging rules as getGroupsNeedLogin.
                if (response.isSuccessful.not()) {
                    when (response.code()) {
                        HTTP_UNAUTHORIZED -> throw UnAuthorizationHttpException(response)
                        HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                            val jsonString = response.errorBody()?.string().orEmpty()
                            if (jsonString.contains("\"message\"") && jsonString.contains("\"type\"")) {
                                val bodyError = Gson().fromJson(jsonString, GroupError::class.java)
                                throw GroupServerException(response, bodyError)
                            }
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = jsonString,
                                    tag = getLogTag(false)
                                )
                            }
                        }
                        else -> {
                            throw HttpException(response).also {
                                xLabLogNetWork.postErrorLog(
                                    code = it.code().toString(),
                                    message = response.errorBody()?.string().orEmpty(),
                                    tag = getLogTag(false)
                                )
                            }
                        }
                    }
                }
                response.body() ?: throw EmptyBodyException()
            }
        }
    }

    companion object

}
