/*
 * Wraps one word id, which Gson writes under the JSON key correctWordId.
 */
package com.privovio.englishwidget.repository.request

import com.google.gson.annotations.SerializedName

data class RequestCorrectWord(
    @SerializedName("correctWordId")
    val correctWordId: Int
)
