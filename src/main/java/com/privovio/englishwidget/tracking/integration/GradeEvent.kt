package com.privovio.englishwidget.tracking.integration

/**
 * 成績頁
 */
class GradeEvent {

    /**
     * 點擊開始測驗按鈕
     */
    class GradeTest(override val eventName: String = "GradeTest") : UserBehavior

    /**
     * 開始測驗觸發登入彈窗
     */
    class GradeLogin(override val eventName: String = "GradeLogin") : UserBehavior

    /**
     * 登入成功開始測驗
     */
    class GradeTestStart(override val eventName: String = "GradeTestStart") : UserBehavior

    /**
     * 測驗結果
     */
    class GradeTestResult(override val eventName: String = "GradeTestResult") : UserBehavior
}
