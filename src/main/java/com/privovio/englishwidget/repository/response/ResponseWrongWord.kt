/*
 * Pairs one response word with the two integer values read from the createdAt and updatedAt keys.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseWrongWord(
    @SerializedName("createdAt") val createdAt: Int,
    @SerializedName("updatedAt") val updatedAt: Int,
    @SerializedName("word") val responseWord: ResponseWord
)
