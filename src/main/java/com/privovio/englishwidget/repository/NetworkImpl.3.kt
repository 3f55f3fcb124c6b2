package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.model.fight.FightAIModel
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.request.FightStatic
import com.google.gson.Gson
import com.socks.library.KLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Network implementation backed by [EnglishService]. Failed responses are
 * logged through [XLabLogNetWork]; the collection resource is cached in memory.
 */
internal class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) : Network {

    companion object {
        /**
         * Shared by every instance for the life of the process. It is set only from a successful
         * response with a non-null body and is never cleared here, so a failed fetch is retried on
         * the next call.
         */
        private var CACHE_COLLECTION: CollectionResource? = null
    }

    override suspend fun getFightAI(rivalLevel: Int): Result<FightAIModel> = withContext(dispatcher) {
        runCatching {
            val response = englishService.getFightRival(rivalLevel)
            // Inside run, postErrorLog resolves against xLabLogNetWork. The block's value, the
            // body, becomes the success value of runCatching.
            xLabLogNetWork.run {
                if (response.isSuccessful) {
                    // A successful response with no body still counts as a failure.
                    response.body() ?: throw EmptyBodyException()
                } else {
                    when (response.code()) {
                        // 未登入
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            // A 401 is thrown without posting an error log.
                            throw UnAuthorizationHttpException(response)
                        }
                        HttpURLConnection.HTTP_CONFLICT         // 409
                        , HttpURLConnection.HTTP_INTERNAL_ERROR // 500
                        , HttpURLConnection.HTTP_FORBIDDEN      // 403
                        , HttpURLConnection.HTTP_NOT_FOUND      // 404
                        -> {
                            // The error body can be read only once, so it is kept in errorContent
                            // for both the check and the log. An absent body becomes an empty
                            // string, which fails the check.
                            val errorContent = response.errorBody()?.string() ?: ""
                            // Group errors are recognised only when the quoted keys "message" and
                            // "type" both appear in the body text. Such errors are thrown as
                            // GroupServerException without posting an error log.
                            val isGroupErrorContent =
                                errorContent.contains("\"message\"") && errorContent.contains("\"type\"")
                            if (isGroupErrorContent) {
                                val mapper = Gson()
                                // If the body has both keys but does not parse as GroupError,
                                // Gson's exception becomes the Result failure instead.
                                val groupError =
                                    mapper.fromJson(errorContent, GroupError::class.java)
                                throw GroupServerException(response, groupError)
                            } else {
                                val httpException = HttpException(response)
                                postErrorLog(
                                    code = httpException.code().toString(),
                                    errorBody = errorContent,
                                    tag = getLogTag(false)
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            // Any other status is logged and then thrown as a plain HttpException.
                            val exception = HttpException(response)
                            postErrorLog(
                                code = exception.code().toString(),
                                errorBody = response.errorBody()?.string() ?: "",
                                tag = getLogTag(false)
                            )
                            throw exception
                        }
                    }
                }
            }
        }
    }

    override suspend fun reportBattleStatic(
        fightStatic: FightStatic,
        installationID: String?
    ): Unit = withContext(dispatcher) {
        // Failures never reach the caller. The call's result is dropped, and only
        // HttpErrorBodyException is logged.
        runCatching {
            // A null installationID is sent as an empty string.
            englishService.reportBattleStatic(
                installationGuid = installationID ?: "",
                body = fightStatic
            )
        }.onFailure { throwable ->
            when (throwable) {
                is HttpErrorBodyException -> {
                    xLabLogNetWork.postErrorLog(
                        code = throwable.code().toString(),
                        errorBody = throwable.errorBody(),
                        tag = getLogTag()
                    )
                }
                else -> {
                    /**
                     * 其他錯誤不做紀錄
                     * */
                }
            }
        }
    }

    override suspend fun getCollectionResource(): Result<CollectionResource> {
        // A cache hit returns before switching to the dispatcher, with no network call and no log.
        CACHE_COLLECTION?.let {
            KLog.i("Collection", "取快取")
            return Result.success(it)
        }

        return withContext(dispatcher) {

            runCatching {

                KLog.i("Collection", "取遠端資料")

                val response = englishService.getCollectionResource()
                if (response.isSuccessful) {
                    // The body is cached before the status handling below, which reads the body
                    // again to form the result.
                    response.body()?.also { response ->
                        CACHE_COLLECTION = response
                    }
                }

                // Same status handling as getFightAI.
                xLabLogNetWork.run {
                    if (response.isSuccessful) {
                        response.body() ?: throw EmptyBodyException()
                    } else {
                        when (response.code()) {
                            // 未登入
                            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }
                            HttpURLConnection.HTTP_CONFLICT         // 409
                            , HttpURLConnection.HTTP_INTERNAL_ERROR // 500
                            , HttpURLConnection.HTTP_FORBIDDEN      // 403
                            , HttpURLConnection.HTTP_NOT_FOUND      // 404
                            -> {
                                val errorContent = response.errorBody()?.string() ?: ""
                                val isGroupErrorContent =
                                    errorContent.contains("\"message\"") && errorContent.contains("\"type\"")
                                if (isGroupErrorContent) {
                                    val mapper = Gson()
                                    val groupError =
                                        mapper.fromJson(errorContent, GroupError::class.java)
                                    throw GroupServerException(response, groupError)
                                } else {
                                    val httpException = HttpException(response)
                                    postErrorLog(
                                        code = httpException.code().toString(),
                                        errorBody = errorContent,
                                        tag = getLogTag(false)
                                    )
                                    throw httpException
                                }
                            }
                            else -> {
                                val exception = HttpException(response)
                                postErrorLog(
                                    code = exception.code().toString(),
                                    errorBody = response.errorBody()?.string() ?: "",
                                    tag = getLogTag(false)
                                )
                                throw exception
                            }
                        }
                    }
                }
            }
        }
    }
}
