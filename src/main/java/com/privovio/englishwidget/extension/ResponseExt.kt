/*
 * Turns Retrofit responses into a value or a typed exception, and posts an error log through
 * XLabLogNetWork for failures it does not recognise. checkResponseBody and handleNoContent follow
 * the same path: success returns, and 401 throws UnAuthorizationHttpException without logging. For
 * 409, 500, 403 and 404, a GroupError-shaped body throws GroupServerException; any other body is
 * logged and thrown as HttpException. onFailurePostError logs failures already wrapped in a
 * Result, and getLogTag picks the log category for all of them.
 */
package com.privovio.englishwidget.extension

import com.privovio.englishwidget.repository.HttpErrorBodyException
import com.privovio.englishwidget.repository.XLabLogNetWork
import com.privovio.englishwidget.repository.exception.EmptyBodyException
import com.privovio.englishwidget.repository.exception.GroupError
import com.privovio.englishwidget.repository.exception.GroupServerException
import com.privovio.englishwidget.repository.exception.UnAuthorizationHttpException
import com.google.gson.Gson
import retrofit2.HttpException
import retrofit2.Response

/**
 * Returns the body of a successful response and throws EmptyBodyException when that body is null;
 * isCheckService only switches the log tag to enter_app_error.
 */
suspend inline fun <T : Response<T1>, T1> T.checkResponseBody(
    xLabLogNetWork: XLabLogNetWork,
    isCheckService: Boolean = false
): T1 {
    if (isSuccessful) {
        return body() ?: throw EmptyBodyException()
    } else {
        when (code()) {
            401 -> {
                throw UnAuthorizationHttpException(this)
            }

            // The error body is read once into stringBody and reused for both the key check and
            // the log message, because a response body can only be consumed once.
            409, 500, 403, 404 -> {
                //是否有Group 的 response body?
                val stringBody = errorBody()?.string().orEmpty()
                // A substring test for both keys decides the branch: {"message":"x","type":"y"}
                // becomes GroupServerException, while a plain body such as Not Found is logged and
                // thrown as HttpException.
                if (stringBody.contains("\"message\"") && stringBody.contains("\"type\"")) {
                    val error = Gson().fromJson(stringBody, GroupError::class.java)
                    throw GroupServerException(this, error)
                } else {
                    //開 log帳
                    throw HttpException(this).also {
                        xLabLogNetWork.postErrorLog(
                            code = it.code().toString(),
                            message = stringBody,
                            logTag = getLogTag(isCheckService)
                        )
                    }
                }
            }

            else -> {
                //開log帳
                throw HttpException(this).also {
                    xLabLogNetWork.postErrorLog(
                        code = it.code().toString(),
                        message = errorBody()?.string().orEmpty(),
                        logTag = getLogTag(isCheckService)
                    )
                }
            }
        }
    }
}

/**
 * Uses the same status handling as checkResponseBody for responses without a body, so success just
 * returns and every log uses in_app_error.
 */
suspend fun <T : Response<Unit>> T.handleNoContent(xLabLogNetWork: XLabLogNetWork) {
    if (isSuccessful) return
    if (code() == 401) throw UnAuthorizationHttpException(this)
    when (code()) {
        409, 500, 403, 404 -> {
            val stringBody = errorBody()?.string().orEmpty()
            if (stringBody.contains("\"message\"") && stringBody.contains("\"type\"")) {
                val error = Gson().fromJson(stringBody, GroupError::class.java)
                throw GroupServerException(this, error)
            } else {
                throw HttpException(this).also { exception ->
                    xLabLogNetWork.postErrorLog(
                        code = exception.code().toString(),
                        message = stringBody,
                        logTag = getLogTag()
                    )
                }
            }
        }
        else -> {
            throw HttpException(this).also { exception ->
                xLabLogNetWork.postErrorLog(
                    code = exception.code().toString(),
                    message = errorBody()?.string().orEmpty(),
                    logTag = getLogTag()
                )
            }
        }
    }
}

/**
 * Posts a log only when the failure is an HttpErrorBodyException, and returns the same Result
 * unchanged either way so calls can be chained.
 */
suspend inline fun <T> Result<T>.onFailurePostError(
    xLabLogNetWork: XLabLogNetWork
): Result<T> {
    onFailure {
        if (it is HttpErrorBodyException) {
            xLabLogNetWork.postErrorLog(
                code = it.code().toString(),
                message = it.errorBody(),
                logTag = getLogTag()
            )
        } else return this
    }
    return this
}

fun getLogTag(isCheckService: Boolean = false): String {
    return if (isCheckService) "enter_app_error" else "in_app_error"
}
