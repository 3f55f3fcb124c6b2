package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseGetSeasonRankingBoard
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException

@OptIn(ExperimentalCoroutinesApi::class)
class NetworkImpl private constructor(
    private val englishService: EnglishService,
    private val leafService: LeafService,
    private val leafQuoteCenterService: LeafQuoteCenterService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    /**
     * All three services share one OkHttpClient; the dispatcher can be replaced, for example in
     * tests.
     */
    constructor(hostUrl: String,
                apiServer: ApiServer,
                accessTokenApiServer: AccessTokenApiServer,
                okHttpClient: OkHttpClient,
                xLabLogNetWork: XLabLogNetWork,
                dispatcher: CoroutineDispatcher = Dispatchers.IO) : this(
        englishService = getService(hostUrl, okHttpClient),
            leafService = getLeafService(hostUrl, okHttpClient),
            leafQuoteCenterService = getQuoteCenterService(apiServer, accessTokenApiServer, okHttpClient),
        dispatcher = dispatcher,
        xLabLogNetWork = xLabLogNetWork)

    companion object

    /**
     * 取得闖關挑戰季榜排行
     *
     * @return [ResponseGetSeasonRankingBoard] 闖關挑戰季榜排行
     **/
    override suspend fun getBattleSeasonDailyRankingBoard_IoAF18A(): Result<ResponseGetSeasonRankingBoard> {
        // Reading the error body blocks, so the whole call runs on the injected dispatcher, IO by
        // default.
        return withContext(dispatcher) {
            // Every exception thrown below, including the deliberate ones, comes back as a failed
            // Result instead of propagating.
            runCatching {
                val response = englishService.getSeasonRankDailyBoard()
                if (response.isSuccessful) {
                    // A successful call with no body is still a failure, so callers never get a
                    // null value.
                    return@runCatching response.body() ?: throw EmptyBodyException()
                }
                val code = response.code()
                // Unauthorized responses get their own exception type and are not sent to the
                // error log.
                if (code == 401) {
                    throw UnAuthorizationHttpException(response)
                }
                // Other codes are logged as they are; only these may carry a group server error
                if (code != 409 && code != 500 && code != 403 && code != 404) {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog_BWLJW6A(
                        code = httpException.code().toString(),
                        message = response.errorBody()?.string() ?: "",
                        tag = getLogTag(false)
                    )
                    throw httpException
                }
                // The error body can be consumed only once, so it is read here and reused for the
                // group check and the log.
                val errorString = response.errorBody()?.string() ?: ""
                // A cheap key check before parsing keeps non-JSON bodies away from Gson; a body
                // with both keys that still fails to parse ends up as a failed Result too.
                if (errorString.contains("\"message\"") && errorString.contains("\"type\"")) {
                    val error = Gson().fromJson(errorString, GroupError::class.java)
                    throw GroupServerException(response, error)
                }
                val httpException = HttpException(response)
                xLabLogNetWork.postErrorLog_BWLJW6A(
                    code = httpException.code().toString(),
                    message = errorString,
                    tag = getLogTag(false)
                )
                throw httpException
            }
        }
    }
    /**
     * 取得個人挑戰季榜紀錄
     *
     * @return [List{ResponseGetSeasonRankingBoard.PersonalRecord}] 個人挑戰季榜紀錄
     **/
    override suspend fun getPersonalSeasonRecord_IoAF18A(): Result<List<ResponseGetSeasonRankingBoard.PersonalRecord>> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getPersonalSeasonRecord()
                if (response.isSuccessful) {
                    // An empty successful body becomes a failure rather than a null list.
                    return@runCatching response.body() ?: throw EmptyBodyException()
                }
                val code = response.code()
                if (code == 401) {
                    throw UnAuthorizationHttpException(response)
                }
                // Other codes are logged as they are; only these may carry a group server error
                if (code != 409 && code != 500 && code != 403 && code != 404) {
                    val httpException = HttpException(response)
                    xLabLogNetWork.postErrorLog_BWLJW6A(
                        code = httpException.code().toString(),
                        message = response.errorBody()?.string() ?: "",
                        tag = getLogTag(false)
                    )
                    throw httpException
                }
                // Read once and reused, as the error body cannot be consumed twice.
                val errorString = response.errorBody()?.string() ?: ""
                if (errorString.contains("\"message\"") && errorString.contains("\"type\"")) {
                    val error = Gson().fromJson(errorString, GroupError::class.java)
                    throw GroupServerException(response, error)
                }
                val httpException = HttpException(response)
                xLabLogNetWork.postErrorLog_BWLJW6A(
                    code = httpException.code().toString(),
                    message = errorString,
                    tag = getLogTag(false)
                )
                throw httpException
            }
        }
    }
}
