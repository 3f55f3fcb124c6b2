package com.privovio.englishwidget.tracking.integration

/**
 * 廣播頁
 */
class BroadcastEvent {

    /**
     * 點擊開始投放按鈕
     */
    class Broadcast(override val eventName: String = "Broadcast") : UserBehavior
}
