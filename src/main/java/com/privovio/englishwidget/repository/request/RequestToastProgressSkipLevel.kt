package com.privovio.englishwidget.repository.request

/**
 * {"targetToastLevel":1010}
 */
data class RequestToastProgressSkipLevel(
    val targetToastLevel: Int
)
