/*
 * Holds a list of word-id entries, which Gson writes under the JSON key correctWord.
 */
package com.privovio.englishwidget.repository.request

import com.google.gson.annotations.SerializedName

data class RequestCorrectWordList(
    @SerializedName("correctWord")
    val requestCorrectWord: List<RequestCorrectWord>
)
