package com.privovio.englishwidget

/**
 * 是否要顯示Nps dialog
 */
enum class ShowNps {
    /**
     * 透過InApp來決定要不要顯示
     */
    InApp,

    /**
     * 透過後台公告開啟進行廣播通知
     */
    Broadcast,

    /**
     * 不顯示
     */
    NoShow
}
