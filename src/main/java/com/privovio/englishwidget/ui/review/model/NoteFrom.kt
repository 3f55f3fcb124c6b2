package com.privovio.englishwidget.ui.review.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 從哪裡來
 */
sealed class NoteFrom : Parcelable {
    /**
     * 已會單字進來的
     */
    @Parcelize
    data class AlreadyKnow(val knowCount: Int) : NoteFrom()

    /**
     * 常拼錯的字卡進來的
     */
    @Parcelize
    object WrongFrequently : NoteFrom()
}
