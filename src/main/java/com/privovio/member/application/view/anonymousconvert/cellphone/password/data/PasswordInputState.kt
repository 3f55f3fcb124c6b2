package com.privovio.member.application.view.anonymousconvert.cellphone.password.data

/**
 * The two password fields as typed.
 */
data class PasswordInputState(
    val input: String,
    val again: String
)
