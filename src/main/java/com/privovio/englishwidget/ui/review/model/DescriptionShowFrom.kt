package com.privovio.englishwidget.ui.review.model

import com.privovio.englishwidget.R

/**
 * 單字介紹從哪一來的
 */
enum class DescriptionShowFrom(
    val buttonTextId: Int
) {
    /**
     * 直接顯示
     */
    Information(R.string.got_it_button),

    /**
     * 起始背誦進來的
     */
    StartText(R.string.understood_start_review)
}
