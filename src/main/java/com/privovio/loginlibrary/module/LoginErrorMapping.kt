package com.privovio.loginlibrary.module

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import java.io.IOException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Maps a failed identity call to the library's message. A refusal by the identity service
 * (4xx or an error reply) means the account or password was not accepted.
 */
internal fun Throwable.toEventCode(): EventCode = when (this) {
    is UnknownHostException -> EventCode.UNKNOWN_HOST_ERROR
    is IOException -> EventCode.NETWORK_ERROR
    is HttpException -> when (code()) {
        400, 401, 403 -> EventCode.LOGIN_ACCOUNT_OR_PASSWORD_ERROR
        404 -> EventCode.MEMBER_NOT_EXISTED
        else -> EventCode.SERVER_ERROR
    }
    is ServerException -> if (errorCode >= 500) EventCode.SERVER_ERROR else EventCode.LOGIN_ACCOUNT_OR_PASSWORD_ERROR
    else -> EventCode.LOGIN_FAILED
}

/**
 * Maps a failed sign-up or password-reset call to the library's message. The identity service
 * answers 409 for an account that is already registered, 404 for one that is not, and 400 for a
 * wrong verify code.
 */
internal fun Throwable.toFlowEventCode(isCellphone: Boolean): EventCode = when ((this as? ServerException)?.errorCode) {
    409 -> if (isCellphone) EventCode.CELLPHONE_ALREADY_REGISTERED else EventCode.EMAIL_ALREADY_REGISTERED
    404 -> EventCode.MEMBER_NOT_EXISTED
    400 -> EventCode.VERIFY_CODE_WRONG
    else -> toEventCode()
}
