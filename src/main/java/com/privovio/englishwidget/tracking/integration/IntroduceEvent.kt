package com.privovio.englishwidget.tracking.integration

/**
 * 測驗說明
 */
class IntroduceEvent {

    /**
     * 點擊開始測驗
     */
    class Introduce(override val eventName: String = "Introduce") : UserBehavior
}
