/*
 * Holds app-wide values: quiz and choice counts, daily word targets, intent keys, time unit
 * factors and debug purchase settings. The plain val entries are not compile-time constants,
 * unlike the const ones.
 */
package com.privovio.englishwidget.model

object Constant {
    /**
     * 除錯模式
     */
    val DEBUG_MODE = false

    /**
     * quizSet 的題數
     */
    val NUMBER_OF_QUIZ = 20

    /**
     * 猜題選項數目
     */
    val NUMBER_OF_CHOICE = 4

    /**
     * 對戰猜題選項數目
     */
    val NUMBER_OF_FIGHT_CHOICE = 4

    /**
     * 對戰題數
     */
    val FIGHT_COUNT = 10

    /**
     * 答對幾次才會切換至聽力測驗
     */
    const val WINNING_STREAK_COUNT_FOR_LISTENING = 3

    /**
     * 預設的每日學習單字個數
     */
    const val DEFAULT_DAILY_LEARN_WORD = 8

    /**
     * 推薦每日學習單字個數
     */
    const val SUGGEST_MAX_DAILY_LEARN_WORD = 32

    const val REFRESH_LIFE = "REFRESH_LIFE"


    /**
     * 應用程式識別碼
     */
    const val APP_ID: Int = 145

    /**
     * 廣播識別碼
     */
    const val WIDGET_IS_KEY = "WIDGET_IS_KEY"
    const val WIDGET_FROM_KEY = "WIDGET_FROM_KEY"
    const val WIDGET_CLICK_FROM_KEY = "WIDGET_CLICK_FROM_KEY"

    /* Time */
    const val MILLS_OF_SECOND: Long = 1000
    /**
     * Multiplying these unit factors converts between units, for example MILLS_OF_SECOND *
     * SECOND_OF_MINUTE * MINUTE_OF_HOUR * HOUR_OF_DAY = 86400000 milliseconds in one day.
     */
    const val SECOND_OF_MINUTE: Int = 60
    const val MINUTE_OF_HOUR: Int = 60
    const val HOUR_OF_DAY: Int = 24
    const val WEEK_DAY_COUNT: Int = 7

    const val QUIZ_DELAY: Long = 1000

    /**
     * 推薦分享碼
     */
    const val SHARE_APP_CODE = 30

    /**
     * 第三方登入用戶端識別碼
     */
    const val CLIENT_ID = "cmenglishwidget"

    /**
     * Debug模式測試內購的商品productId
     */
    const val DEBUG_PRODUCT_ID = "cmoney.englishwidget.subscribe.onemonth"

    /**
     * Debug模式的購買次數
     */
    const val DEBUG_PURCHASE_SIZE = 1000
}
