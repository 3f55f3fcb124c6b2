package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseUserLevelToToastLevelList
import com.google.gson.Gson
import com.socks.library.KLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection.HTTP_CONFLICT
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED

internal class NetworkImpl(
    private val englishService: EnglishService,
    private val dispatcher: CoroutineDispatcher,
    private val xLabLogNetWork: XLabLogNetWork
) :
    Network {

    companion object {
        //範圍內快取
        private var CACHE_MAP_COLLECTION: CollectionResource? = null
    }

    override suspend fun getMapCollectionResource(): Result<CollectionResource> {
        // A cache hit returns at once, without switching to the dispatcher or calling the service.
        return CACHE_MAP_COLLECTION?.let {
            KLog.i("MapCollection", "取快取")
            Result.success(it)
        }
            ?: kotlin.run {
                return withContext(dispatcher) {
                    // Every exception thrown inside, including the ones thrown on purpose below,
                    // comes back as Result.failure rather than propagating.
                    runCatching {
                        KLog.i("MapCollection", "取遠端資料")
                        val response = englishService.getMapCollectionResource()
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // Only a successful response with a non-null body is cached, so
                                // failed or empty responses are retried on the next call.
                                CACHE_MAP_COLLECTION = it
                            }
                        }
                        when (response.isSuccessful) {
                            true -> {
                                // A success status with a null body still fails, as
                                // EmptyBodyException.
                                val ret = response.body() ?: throw EmptyBodyException()
                                ret
                            }

                            else -> {
                                when (response.code()) {
                                    // A 401 becomes UnAuthorizationHttpException and is not sent
                                    // to the error log.
                                    HTTP_UNAUTHORIZED -> {
                                        throw UnAuthorizationHttpException(response)
                                    }

                                    HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                                        // The error body can be read only once, so it is read into
                                        // a string here and reused for both parsing and logging.
                                        val errorBodyString = response.errorBody()?.string() ?: ""
                                        // Only a body containing both quoted keys "message" and
                                        // "type" is parsed as GroupError. If Gson cannot parse it,
                                        // that parse exception becomes the failure instead.
                                        if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                                "\"type\""
                                            )
                                        ) {
                                            val errorObj = Gson().fromJson(
                                                errorBodyString,
                                                GroupError::class.java
                                            )
                                            // Group errors are not posted to the error log; only
                                            // the plain HttpException paths are.
                                            throw GroupServerException(response, errorObj)
                                        } else {
                                            // The error is logged before the exception is thrown,
                                            // with the HTTP status code as text.
                                            throw HttpException(response).also {
                                                xLabLogNetWork.postErrorLog(
                                                    it.code().toString(),
                                                    errorBodyString,
                                                    getLogTag(isFullUrl = false)
                                                )
                                            }
                                        }
                                    }

                                    else -> {
                                        throw HttpException(response).also {
                                            xLabLogNetWork.postErrorLog(
                                                it.code().toString(),
                                                response.errorBody()?.string().orEmpty(),
                                                getLogTag(isFullUrl = false)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * This result is never cached; every call goes to the service.
     */
    override suspend fun getMapCollectionLevelList(): Result<ResponseUserLevelToToastLevelList> {
        return withContext(dispatcher) {
            runCatching {
                val response = englishService.getMapCollectionLevelList()
                when (response.isSuccessful) {
                    true -> {
                        val ret = response.body() ?: throw EmptyBodyException()
                        ret
                    }

                    else -> {
                        when (response.code()) {
                            HTTP_UNAUTHORIZED -> {
                                throw UnAuthorizationHttpException(response)
                            }

                            HTTP_CONFLICT, HTTP_INTERNAL_ERROR, HTTP_FORBIDDEN, HTTP_NOT_FOUND -> {
                                // The error body is read once here and reused for both parsing and
                                // logging.
                                val errorBodyString = response.errorBody()?.string() ?: ""
                                if (errorBodyString.contains("\"message\"") && errorBodyString.contains(
                                        "\"type\""
                                    )
                                ) {
                                    val errorObj =
                                        Gson().fromJson(
                                            errorBodyString,
                                            GroupError::class.java
                                        )
                                    throw GroupServerException(response, errorObj)
                                } else {
                                    throw HttpException(response).also {
                                        xLabLogNetWork.postErrorLog(
                                            it.code().toString(),
                                            errorBodyString,
                                            getLogTag(isFullUrl = false)
                                        )
                                    }
                                }
                            }

                            else -> {
                                throw HttpException(response).also {
                                    xLabLogNetWork.postErrorLog(
                                        it.code().toString(),
                                        response.errorBody()?.string().orEmpty(),
                                        getLogTag(isFullUrl = false)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
