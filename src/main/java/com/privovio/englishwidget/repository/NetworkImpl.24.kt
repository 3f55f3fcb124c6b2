package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.RequestNpsForm
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs each service call on the given dispatcher and reports every outcome as a Result instead of
 * throwing.
 */
class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object

    override suspend fun npsReport(score: Int): Result<Unit> = withContext(dispatcher) {
        // runCatching turns any Throwable from this block, including the ones thrown below, into
        // Result.failure.
        runCatching {
            val memberPk = XLoginHelper.memberPk
            // A memberPk that is not a valid Int is sent as 0 rather than failing the call.
            val response = englishService.npsReport(memberPk.toIntOrNull() ?: 0, score = score.toString())
            if (response.isSuccessful) {
                // A successful response with a null body still counts as a failure.
                response.body() ?: throw EmptyBodyException()
            } else if (response.code() == 401) {
                // 401 is checked first, so it never reaches error-body parsing or logging.
                throw UnAuthorizationHttpException(response)
            } else {
                // 不同錯誤找出來
                val errMsg = response.errorBody()?.string() ?: ""
                val exception = when (response.code()) {
                    409 /* CONFLICT */,
                    500 /* INTERNAL SERVER ERROR */,
                    403 /* FORBIDDEN */,
                    404 -> {
                        // This only checks that both keys appear in the text. If the text is not
                        // valid JSON, Gson throws, and that exception becomes the failure instead.
                        if (errMsg.contains("\"message\"")
                            && errMsg.contains("\"type\"")
                        ) {
                            // 抓取特定錯誤訊息
                            val error = Gson().fromJson(errMsg, GroupError::class.java)
                            // Errors with a parsed GroupError are not sent to the error log.
                            GroupServerException(response, error)
                        } else {
                            // 沒有特定錯誤訊息就直接跳原始 HttpException
                            HttpException(response).apply {
                                // The log is posted before the exception is thrown, with the HTTP
                                // code and the raw error text.
                                xLabLogNetWork.postErrorLog(
                                    code().toString(),
                                    errMsg,
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                    else -> {
                        HttpException(response).apply {
                            xLabLogNetWork.postErrorLog(
                                code().toString(),
                                errMsg,
                                getLogTag(false)
                            )
                        }
                    }
                }
                throw exception
            }
        }
    }

    // 送出收集到的形式資料
    override suspend fun sendNpsForm(requestNpsForm: RequestNpsForm): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                // Uses the same error mapping as npsReport.
                val response = englishService.sendNpsForm(requestNpsForm)
                if (response.isSuccessful) {
                    response.body() ?: throw EmptyBodyException()
                } else if (response.code() == 401) {
                    throw UnAuthorizationHttpException(response)
                } else {
                    // 不同錯誤找出來
                    val errMsg = response.errorBody()?.string() ?: ""
                    val exception = when (response.code()) {
                        409 /* CONFLICT */,
                        500 /* INTERNAL SERVER ERROR */,
                        403 /* FORBIDDEN */,
                        404 -> {
                            if (errMsg.contains("\"message\"")
                                && errMsg.contains("\"type\"")
                            ) {
                                // 抓取特定錯誤訊息
                                val error = Gson().fromJson(errMsg, GroupError::class.java)
                                GroupServerException(response, error)
                            } else {
                                // 沒有特定錯誤訊息就直接跳原始 HttpException
                                HttpException(response).apply {
                                    xLabLogNetWork.postErrorLog(
                                        code().toString(),
                                        errMsg,
                                        getLogTag(false)
                                    )
                                }
                            }
                        }
                        else -> {
                            HttpException(response).apply {
                                xLabLogNetWork.postErrorLog(
                                    code().toString(),
                                    errMsg,
                                    getLogTag(false)
                                )
                            }
                        }
                    }
                    throw exception
                }
            }
        }
}
