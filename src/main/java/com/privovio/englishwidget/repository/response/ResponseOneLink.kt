/*
 * Response holding one optional link string, null by default.
 */
package com.privovio.englishwidget.repository.response

import androidx.annotation.Keep

@Keep
data class ResponseOneLink(
    val link: String? = null
)
