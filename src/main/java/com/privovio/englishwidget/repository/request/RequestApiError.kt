/*
 * Describes an error report, nesting status code, message, app version and OS version under
 * Message and then MetaData.
 */
package com.privovio.englishwidget.repository.request

data class RequestApiError(
    val appId: Int,
    val identifier: String,
    val metaData: Message,
    val tag: String,
    val timeStamp: Long
) {
    data class Message(
        val metaData: MetaData
    )

    data class MetaData(
        val statusCode: String,
        val message: String,
        val appVersion: String,
        val osVersion: String
    )
}
