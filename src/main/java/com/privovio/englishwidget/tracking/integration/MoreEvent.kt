/*
 * Groups the More page's tracking events. Each nested class is a UserBehavior whose event name
 * defaults to its own class name, so AnalyticsEventController.logPageViewed can send it as is.
 */
package com.privovio.englishwidget.tracking.integration

/**
 * 更多頁
 */
class MoreEvent {

    /**
     * 點選框框
     */
    class MoreFrame(override val eventName: String = "MoreFrame") : UserBehavior

    /**
     * 點選小工具
     */
    class MoreWidget(override val eventName: String = "MoreWidget") : UserBehavior

    /**
     * 點選錯題清單
     */
    class MoreWrongWord(override val eventName: String = "MoreWrongWord") : UserBehavior

    /**
     * 顯示中文翻譯
     */
    class MoreWrongWordChinese(override val eventName: String = "MoreWrongWordChinese") : UserBehavior

    /**
     * As with the other events, a caller may pass a different eventName, which then replaces the
     * default in the log.
     */
    class MoreWrongWordName(override val eventName: String = "MoreWrongWordName") : UserBehavior

    class MoreWrongWordTime(override val eventName: String = "MoreWrongWordTime") : UserBehavior

    /**
     * 點選錯題設定
     */
    class MoreWrongWordSetting(override val eventName: String = "MoreWrongWordSetting") : UserBehavior
}
