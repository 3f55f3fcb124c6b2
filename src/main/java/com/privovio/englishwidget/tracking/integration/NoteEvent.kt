/*
 * Groups the note page's tracking events. Each implements UserBehavior with a default event name
 * equal to its class name, and AnalyticsEventController.logPageViewed logs only that name.
 */
package com.privovio.englishwidget.tracking.integration

/**
 * 筆記頁
 */
class NoteEvent {

    /**
     * 點選單字本
     */
    class Note(override val eventName: String = "Note") : UserBehavior

    /**
     * 點選單字類別
     */
    class NoteCategoryWord(override val eventName: String = "NoteCategoryWord") : UserBehavior

    /**
     * 點選生字練習
     */
    class NoteCategoryPratice(override val eventName: String = "NoteCategoryPratice") : UserBehavior

    /**
     * The four NoteCategoryTest events share one prefix and differ only in their suffix, so each
     * is logged as a separate event.
     */
    class NoteCategoryTestChinese(override val eventName: String = "NoteCategoryTestChinese") : UserBehavior

    class NoteCategoryTestEnglish(override val eventName: String = "NoteCategoryTestEnglish") : UserBehavior

    class NoteCategoryTestListening(override val eventName: String = "NoteCategoryTestListening") : UserBehavior

    class NoteCategoryTestSpelling(override val eventName: String = "NoteCategoryTestSpelling") : UserBehavior
}
