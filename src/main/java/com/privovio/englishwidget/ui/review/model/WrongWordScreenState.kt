package com.privovio.englishwidget.ui.review.model

/**
 * 錯題頁的畫面狀態
 */
enum class WrongWordScreenState {
    /**
     * 讀取中
     */
    Loading,

    /**
     * 沒有錯題
     */
    EmptyWrongWord,

    /**
     * 有錯題
     */
    HasWrongWord
}
