package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.extension.getServiceLocale
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseListeningTestResult
import com.privovio.englishwidget.repository.response.ResponseListeningTestResultDetail
import com.privovio.englishwidget.repository.response.ResponseTodayStatistics
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork,
) : Network {
    override suspend fun uploadListeningTestResult(result: ResponseListeningTestResult): Result<ResponseListeningTestResultDetail> =
        withContext(dispatcher) {
            runCatching {
                // Falls back to zh-tw when getServiceLocale returns null.
                val locale = getServiceLocale(Locale.getDefault()) ?: "zh-tw"
                unwrap(englishService.uploadListeningTestResult(locale, result))
            }
        }

    override suspend fun getTodayListeningTestStatistics(): Result<ResponseTodayStatistics> =
        withContext(dispatcher) {
            runCatching {
                unwrap(englishService.getTodayListeningTestStatistics())
            }
        }

    companion object

    // Returns the body of a successful response; otherwise throws the matching error,
    // logging plain HTTP failures before throwing them.
    private suspend inline fun <T : Any?> unwrap(response: Response<T>): T {
        if (response.isSuccessful) return response.body() ?: throw EmptyBodyException()
        // A 401 is thrown before the error body is read, so it is never logged.
        if (response.code() == 401) throw UnAuthorizationHttpException(response)
        // The error body can be read only once, so it is kept here for both the parse and the log;
        // it is empty when there is no error body.
        val errorMessage = response.errorBody()?.string().orEmpty()
        when (response.code()) {
            409, 500, 403, 404 -> {
                // Only bodies holding both keys become GroupServerException and skip the log; any
                // other body on these codes falls through to the logged HttpException.
                if (errorMessage.contains("\"message\"") && errorMessage.contains("\"type\"")) {
                    val error = Gson().fromJson(errorMessage, GroupError::class.java)
                    throw GroupServerException(response, error)
                }
            }
        }
        val exception = HttpException(response)
        xLabLogNetWork.postErrorLog(
            exception.code().toString(),
            errorMessage,
            getLogTag(false)
        )
        throw exception
    }
}
