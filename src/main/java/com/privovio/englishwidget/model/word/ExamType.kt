/*
 * Parcelable holder of a quiz kind id, read from JSON key id.
 */
package com.privovio.englishwidget.model.word

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExamType(
    @SerializedName("id")
    val id: String,
) : Parcelable
