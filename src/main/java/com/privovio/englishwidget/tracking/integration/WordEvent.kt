/*
 * Groups word-book user behaviours as nested classes that each implement UserBehavior. Each class
 * defaults its eventName to its own class name, for example WordBookAlphabet sends
 * "WordBookAlphabet", and a caller may pass a different name to the constructor. WordEvent itself
 * holds no state and only groups them.
 */
package com.privovio.englishwidget.tracking.integration

class WordEvent {
    /**
     * 類別
     */
    class WordBookCategory(override val eventName: String = "WordBookCategory") : UserBehavior

    /**
     * 字母
     */
    class WordBookAlphabet(override val eventName: String = "WordBookAlphabet") : UserBehavior

    /**
     * 類別單字
     */
    class WordBookCategoryWord(override val eventName: String = "WordBookCategoryWord") : UserBehavior

    /**
     * 類別練習
     */
    class WordBookCategoryPractice(override val eventName: String = "WordBookCategoryPractice") : UserBehavior

    /**
     * 類別測驗(中翻英)
     */
    class WordBookCategoryTestChinese(override val eventName: String = "WordBookCategoryTestChinese") : UserBehavior

    /**
     * 類別測驗(英翻中)
     */
    class WordBookCategoryTestEnglish(override val eventName: String = "WordBookCategoryTestEnglish") : UserBehavior

    class WordBookCategoryTestListening(override val eventName: String = "WordBookCategoryTestListening") : UserBehavior

    class WordBookCategoryTestSpelling(override val eventName: String = "WordBookCategoryTestSpelling") : UserBehavior
}
