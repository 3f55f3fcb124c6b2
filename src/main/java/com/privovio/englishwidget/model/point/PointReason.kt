/*
 * Gson maps six integer point values into this record, one per capitalized JSON key such as
 * "Battle" or "NewWord".
 */
package com.privovio.englishwidget.model.point

import com.google.gson.annotations.SerializedName

data class PointReason(
    @SerializedName("Battle") val battle: Int,
    @SerializedName("CookHat") val cookHat: Int,
    @SerializedName("Dictionary") val dictionary: Int,
    @SerializedName("NewWord") val newWord: Int,
    @SerializedName("ReviewNote") val reviewNote: Int,
    @SerializedName("WrongWord") val wrongWord: Int,
)
