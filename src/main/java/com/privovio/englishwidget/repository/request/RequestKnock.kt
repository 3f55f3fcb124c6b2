/*
 * Pairs an addressee member id, as an integer, with the text of a message body.
 */
package com.privovio.englishwidget.repository.request

data class RequestKnock(
    val addresseeMemberId: Int,
    val messageBody: String
)
