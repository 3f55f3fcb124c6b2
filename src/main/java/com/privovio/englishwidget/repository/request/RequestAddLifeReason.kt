/*
 * Wraps one integer reason for adding a life in a request.
 */
package com.privovio.englishwidget.repository.request

data class RequestAddLifeReason(val reason : Int)
