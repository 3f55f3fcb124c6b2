/*
 * Immutable value of eight String fields; none has a default, so every one must be passed.
 */
package com.privovio.englishwidget.repository.request

data class RequestNpsForm(
    val os: String,
    val appVersion: String,
    val deviceModel: String,
    val email: String,
    val userAge: String,
    val occupation: String,
    val perfect: String,
    val better: String
)
