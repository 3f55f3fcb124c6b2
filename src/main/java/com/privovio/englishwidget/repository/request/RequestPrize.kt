/*
 * Wraps one flag; RequestPrize() with no argument sets isAccepted to true.
 */
package com.privovio.englishwidget.repository.request

data class RequestPrize(
    val isAccepted: Boolean = true
)
