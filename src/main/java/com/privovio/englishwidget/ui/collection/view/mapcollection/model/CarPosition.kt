package com.privovio.englishwidget.ui.collection.view.mapcollection.model

/**
 * 子彈頭[CarLumpComponent]相對於車子的位置
 */
enum class CarPosition {
    /**
     * 車子的上方
     */
    Up,

    /**
     * 車子的下方
     */
    Down,

    /**
     * 底部
     */
    ShowOnScreen,

    /**
     * 在其他頁面，只要切換tab可以看到
     */
    AnotherPage,

    /**
     * 啥都不是
     */
    None
}
