/*
 * Records a word with integer created and updated times.
 */
package com.privovio.englishwidget.model.wrongword

import android.os.Parcelable
import com.privovio.englishwidget.model.word.Word
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation.
 */
@Parcelize
data class WrongWordModel(
    val createdAt: Int,
    val updatedAt: Int,
    val word: Word
) : Parcelable {

}
