package com.privovio.member.application.view.anonymousconvert.cellphone.password.data

/**
 * Outcome of a conversion attempt: the input errors found, or the server's answer. Not sealed:
 * the screen acts on the request outcomes only, in a when without the input-error branches.
 */
abstract class ConvertState {
    object PasswordWrongFormat : ConvertState()
    object PasswordAgainNotTheSame : ConvertState()

    abstract class Request : ConvertState() {
        object Success : Request()
        data class Exception(val throwable: Throwable) : Request()
    }
}
