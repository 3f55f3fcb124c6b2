package com.privovio.englishwidget.ui.review.model

/**
 * 從哪裡打開背誦測驗
 */
enum class OpenReviewFrom {

    /**
     * 從更多按鈕打開的
     */
    More,

    /**
     * 從收藏單字頁面打開的
     */
    Heart,

    /**
     * 從主畫面打開的
     */
    Main,

    /**
     * 從錯題頁面打開的
     */
    Grade
}
