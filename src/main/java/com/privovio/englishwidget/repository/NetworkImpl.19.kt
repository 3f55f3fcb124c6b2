package com.privovio.englishwidget.repository

import com.privovio.englishwidget.extension.getLogTag
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.privovio.englishwidget.repository.response.ResponseMissionAvatarFrame
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.HttpURLConnection
import javax.inject.Inject

class NetworkImpl @Inject constructor(
    private val englishService: EnglishService,
    private val settingsDataStore: SettingsDataStore,
    private val dispatcher: CoroutineDispatcher,
) : Network {

    companion object

    private val xLabLogNetWork: XLabLogNetWork = XLabLogNetWorkImpl(
        appendLogInfo = true,
        gtmLogNetwork = GTMLogNetworkImpl(
            eventName = "missions",
            sourceType = "missions",
        ),
        withResponseLogInfo = false,
    )

    /**
     * Every failure, including the exceptions thrown below, comes back as a failed Result rather
     * than escaping, and the call runs on the injected dispatcher.
     */
    override suspend fun getMyMissionAvatar(): Result<List<ResponseMissionAvatarFrame>> = withContext(dispatcher) {
        kotlin.runCatching {
            val response = englishService.getMissionAvatar(true)
            with(xLabLogNetWork) {
                if (response.isSuccessful) {
                    // The stored frame is updated before the status is mapped, and only for a
                    // successful response with a body. Only the first element is used, an empty
                    // list clears the stored frame, and a null body leaves it unchanged.
                    response.body()?.let {
                        if (it.isNotEmpty()) {
                            it.first().apply {
                                AvatarFrame(
                                    id,
                                    description,
                                    imageUrl,
                                    isAccepted,
                                    isUsing,
                                    displayName,
                                    imageUrl
                                ).also {
                                    settingsDataStore.setMyAvatarFrameUrl(it)
                                }
                            }
                        } else {
                            settingsDataStore.setMyAvatarFrameUrl(null)
                        }
                    }
                }
                // Status mapping: 2xx returns the body, 401 has its own exception type, the four
                // listed codes try the server's error format, and every other code is logged and
                // rethrown.
                when (response.code()) {
                    in 200..299 -> {
                        val body = response.body()
                        if (body != null) {
                            body
                        } else {
                            // A 2xx response with no body still fails.
                            throw EmptyBodyException()
                        }
                    }
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    -> {
                        // The error body is read once into a string, since an OkHttp body stream
                        // can be consumed only once.
                        val errorBody = response.errorBody()?.string().orEmpty()
                        // This cheap key check avoids handing plain-text or HTML error pages to
                        // Gson. If Gson still fails to parse, runCatching captures that exception.
                        // A recognised server error is not logged.
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val error = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            HttpException(response).also {
                                postErrorLog(it.code().toString(), errorBody.orEmpty(), getLogTag(false))
                                throw it
                            }
                        }
                    }
                    // 401 is not logged, so callers can tell an expired session apart by its
                    // exception type.
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    else -> {
                        val exception = HttpException(response)
                        val code = exception.code().toString()
                        val message = response.errorBody()?.string().orEmpty()
                        postErrorLog(
                            code,
                            message,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }

    /**
     * Uses the same status mapping as getMyMissionAvatar but stores nothing locally.
     */
    override suspend fun setMyAvatar(avatarId: String): Result<Unit> = withContext(dispatcher) {
        kotlin.runCatching {
            val  response = englishService.setMyAvatar(avatarId)
            with(xLabLogNetWork) {
                when (response.code()) {
                    in 200..299 -> {
                        val body = response.body()
                        if (body != null) {
                            body
                        } else {
                            throw EmptyBodyException()
                        }
                    }
                    HttpURLConnection.HTTP_CONFLICT,
                    HttpURLConnection.HTTP_NOT_FOUND,
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    HttpURLConnection.HTTP_FORBIDDEN,
                    -> {
                        val errorBody = response.errorBody()?.string().orEmpty()
                        if (errorBody.contains("\"message\"") && errorBody.contains("\"type\"")) {
                            val error = Gson().fromJson(errorBody, GroupError::class.java)
                            throw GroupServerException(response, error)
                        } else {
                            HttpException(response).also {
                                postErrorLog(it.code().toString(), errorBody.orEmpty(), getLogTag(false))
                                throw it
                            }
                        }
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        throw UnAuthorizationHttpException(response)
                    }
                    else -> {
                        val exception = HttpException(response)
                        val code = exception.code().toString()
                        val message = response.errorBody()?.string().orEmpty()
                        postErrorLog(
                            code,
                            message,
                            getLogTag(false)
                        )
                        throw exception
                    }
                }
            }
        }
    }
}
