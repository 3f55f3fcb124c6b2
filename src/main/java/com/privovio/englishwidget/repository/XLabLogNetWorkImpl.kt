/*
 * Builds an error-log request from the device's Android ID, the app_id integer resource and the
 * given code, message and tag, then posts it on the IO dispatcher. The response goes through
 * checkResponseBody, which returns the body on success and otherwise throws, and runCatching turns
 * any throw into Result.failure. This path posts no error log of its own, so a failed log post
 * does not start another post.
 */
package com.privovio.englishwidget.repository

import android.content.Context
import android.provider.Settings
import com.privovio.englishwidget.R
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.request.RequestApiError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class XLabLogNetWorkImpl(private val xLabLogService: XLabLogService, private val context: Context) : XLabLogNetWork {
    override suspend fun postErrorLog(code: String, message: String, logTag: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val deviceUUID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                val appId = context.resources.getInteger(R.integer.app_id)
                val metaData = RequestApiError.MetaData(statusCode = code, message = message, appVersion = "2.7.30", osVersion = "Android")
                // The timestamp is in whole seconds: 12_345 ms becomes 12.
                val requestBody = RequestApiError(appId, deviceUUID, RequestApiError.Message(metaData), logTag, System.currentTimeMillis() / 1000)
                xLabLogService.postErrorLog(requestApiError = requestBody).checkResponseBody()
            }
        }

    @Throws(HttpException::class, JsonSyntaxException::class, EmptyBodyException::class, IOException::class)
    inline fun <T : Response<R>, R> T.checkResponseBody(): R {
        return when {
            isSuccessful -> body() ?: throw EmptyBodyException()
            else ->
                when (code()) {
                    403, 404, 409, 500 -> {
                        val errorMessage = errorBody()?.string() ?: ""
                        if (errorMessage.contains(""""message"""").and(errorMessage.contains(""""type""""))) {
                            val groupError = Gson().fromJson(errorMessage, GroupError::class.java)
                            throw GroupServerException(this, groupError)
                        } else {
                            throw HttpException(this)
                        }
                    }
                    else -> {
                        throw HttpException(this)
                    }
                }
        }
    }
}
