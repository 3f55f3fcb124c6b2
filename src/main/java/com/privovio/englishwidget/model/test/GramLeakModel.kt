/*
 * Parcelable record of one letter and its position in a word, plus a selection flag defaulting to
 * false.
 */
package com.privovio.englishwidget.model.test

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GramLeakModel(
    /**
     * 單字錯誤的字母位置
     */
    val wordPosition: Int,
    /**
     * 單字錯誤的字母
     */
    val character: String,
    /**
     * 是否要補字,依照順序插入字母
     */
    val isSelected: Boolean = false
) : Parcelable
