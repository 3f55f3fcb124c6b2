package com.privovio.englishwidget.ui.review.model

import androidx.annotation.StringRes
import com.privovio.englishwidget.R

/**
 * 錯題測驗範圍
 */
enum class WrongWordTestRange(
    @StringRes
    val textId: Int
) {

    /**
     * 全部累積錯題
     */
    All(R.string.all_option),

    /**
     * 3次以上不會
     */
    ThreeUp(R.string.thrice_incorrect),

    /**
     * 犯錯少於3次
     */
    OneTwo(R.string.made_few_mistakes)
}
