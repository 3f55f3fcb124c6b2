package com.privovio.englishwidget.ui.report.overall

/**
 * 目前所在的Recap海報頁面
 */
enum class ReportPageType {
    /**
     * 目前頁面為圖片
     */
    IMAGE_PAGE,

    /**
     * 目前頁面為編輯功能
     */
    EDIT_PAGE
}
