package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.collection.CollectionResource
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseWord
import com.privovio.englishwidget.repository.response.ResponseWords
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection

class NetworkImpl(
    private val englishService: EnglishService,
    private val settingsDataStore: SettingsDataStore,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val xLabLogNetWork: XLabLogNetWork,
) : Network {

    override suspend fun getSpecificWordsByType(filterBy: Int): Result<List<ResponseWord>> {
        return withContext(dispatcher) {
            // Every thrown exception, including the HTTP ones below, comes back to the caller as a
            // failed Result instead of propagating.
            runCatching {
                val result = englishService.getSpecificWordsByType(filterBy)
                if (result.isSuccessful) {
                    // A 2xx response with no body, such as 204, still fails with
                    // EmptyBodyException.
                    result.body() ?: throw EmptyBodyException()
                } else when (result.code()) {
                    // A 401 is thrown with the response attached and is not logged.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(result)
                    }
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    -> {
                        // The error body is read once here and the same string is reused for the
                        // log, since the body can be consumed only once.
                        val errorStr = result.errorBody()?.string().orEmpty()

                        // Both keys must appear before the body is parsed as a GroupError. Such
                        // errors become GroupServerException and are not posted to the error log;
                        // any other body is logged with the status code.
                        if (errorStr.contains("\"message\"") && errorStr.contains("\"type\"")) {
                            val error =
                                Gson().fromJson(errorStr, GroupError::class.java)
                            throw GroupServerException(result, error)
                        } else {
                            val httpException = HttpException(result)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                errorStr,
                                logPrefix = getLogTag(false),
                            )
                            throw httpException
                        }
                    }
                    else -> {
                        val httpException = HttpException(result)
                        xLabLogNetWork.postErrorLog(
                            httpException.code().toString(),
                            result.errorBody()?.string().orEmpty(),
                            logPrefix = getLogTag(false),
                        )
                        throw httpException
                    }
                }
            }
        }
    }

    override suspend fun getEnglishWords(): Result<List<ResponseWords>> {
        // Serve from the in-memory cache once it has been filled
        if (CACHE_WORDS.isNotEmpty()) {
            // Returns without switching dispatcher or calling the service.
            return Result.success(CACHE_WORDS)
        } else
            return withContext(dispatcher) {
                runCatching {
                    val result = englishService.getAllEnglishWords()
                    if (result.isSuccessful) {
                        // The cache is written only on a 2xx response with a non-null body.
                        // Because the check above is isNotEmpty, an empty list from the server is
                        // never served from cache and is fetched again on every call.
                        result.body()?.let { CACHE_WORDS = it.toMutableList() }
                    }
                    if (result.isSuccessful) {
                        result.body() ?: throw EmptyBodyException()
                    } else when (result.code()) {
                        HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            throw UnAuthorizationHttpException(result)
                        }
                        HttpURLConnection.HTTP_CONFLICT,
                        HttpURLConnection.HTTP_INTERNAL_ERROR,
                        HttpURLConnection.HTTP_FORBIDDEN,
                        HttpURLConnection.HTTP_NOT_FOUND,
                        -> {
                            val errorStr = result.errorBody()?.string().orEmpty()

                            if (errorStr.contains("\"message\"") && errorStr.contains("\"type\"")) {
                                val error =
                                    Gson().fromJson(errorStr, GroupError::class.java)
                                throw GroupServerException(result, error)
                            } else {
                                val httpException = HttpException(result)
                                xLabLogNetWork.postErrorLog(
                                    httpException.code().toString(),
                                    errorStr,
                                    logPrefix = getLogTag(false),
                                )
                                throw httpException
                            }
                        }
                        else -> {
                            val httpException = HttpException(result)
                            xLabLogNetWork.postErrorLog(
                                httpException.code().toString(),
                                result.errorBody()?.string().orEmpty(),
                                logPrefix = getLogTag(false),
                            )
                            throw httpException
                        }
                    }
                }
            }

    }

    companion object {
        private var CACHE_COLLECTION: CollectionResource? = null
        private var CACHE_MAP_COLLECTION: CollectionResource? = null
        /**
         * Held in the companion, so every instance shares one word list. Nothing in this class
         * clears it, so the words last until the process ends.
         */
        private var CACHE_WORDS: List<ResponseWords> = mutableListOf()

    }
}
