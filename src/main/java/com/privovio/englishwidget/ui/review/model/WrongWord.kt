package com.privovio.englishwidget.ui.review.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.privovio.englishwidget.model.wrongword.WrongWordModel

/**
 * 算算錯了幾次
 */
@Parcelize
data class WrongWord(
    /**
     * 錯了幾次
     */
    val errorTimes: Int,

    val wrongWordModel: WrongWordModel,

    var isEditMode: Boolean,

    var isSelected: Boolean
) : Parcelable
