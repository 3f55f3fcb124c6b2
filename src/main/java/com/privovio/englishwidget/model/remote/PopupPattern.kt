package com.privovio.englishwidget.model.remote

/**
 * 顯示週期 Pattern
 *
 * @property patternIndex Pattern 索引值 (1 ~ 4)
 */
enum class PopupPattern {
    /**
     * 一天一次
     */
    ONCE_A_DAY,

    /**
     * 單次事件
     */
    ONCE_EVENT,

    /**
     * 每小時
     */
    BY_HOUR,

    /**
     * 遇到就顯示
     */
    ALWAYS;

    /**
     * One-based: ONCE_A_DAY is 1 and ALWAYS is 4, so reordering entries changes every index.
     */
    val patternIndex: Int
        get() = ordinal + 1
}
