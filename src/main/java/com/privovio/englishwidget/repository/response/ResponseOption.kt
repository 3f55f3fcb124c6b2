/*
 * Holds an option's numeric id and display text, mapped from JSON by Gson.
 */
package com.privovio.englishwidget.repository.response

import com.google.gson.annotations.SerializedName

data class ResponseOption(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String
)
