/*
 * Turns where a word was opened from into the string parameter sent with word tracking events, by
 * picking one WordParameters entry per constant and returning its param. Kotlin reads
 * trackingParam; Java calls trackingParamOf(); both run the same lookup.
 */
package com.privovio.englishwidget.tracking

import com.privovio.englishwidget.tracking.event.WordParameters

enum class EventFrom {
    WORDBOOK,
    MYWORD,
    ANSWER_REVIEW,
    NOTIFICATION,
    BATTLE,
    LEAK_REVIEW,
    TOAST,
    TOAST_REVIEW,
    SEARCH,
    AlphabetList,
    WRONG_REVIEW,
    WORD_REVIEW_MODE,
    REVIEW_TEST_END,
    MAP;

    val trackingParam: String
        get() {
            // The when has no else branch, so a new constant fails to compile until it is mapped
            // here.
            val wordParameter = when (this) {
                WORDBOOK -> WordParameters.WordBook
                MAP -> WordParameters.Map
                MYWORD -> WordParameters.MyWord
                ANSWER_REVIEW -> WordParameters.AnswerReviewChoice
                NOTIFICATION -> WordParameters.Notification
                BATTLE -> WordParameters.BattleReview
                LEAK_REVIEW -> WordParameters.AnswerReviewSpelling
                TOAST -> WordParameters.Toast
                TOAST_REVIEW -> WordParameters.ToastReview
                SEARCH -> WordParameters.Search
                AlphabetList -> WordParameters.AlphabetList
                WRONG_REVIEW -> WordParameters.WrongNote
                WORD_REVIEW_MODE -> WordParameters.WordReviewMode
                REVIEW_TEST_END -> WordParameters.ReviewTestEnd
            }
            return wordParameter.param
        }

    /**
     * Renamed for the JVM because otherwise this function and the property getter would both
     * compile to getTrackingParam().
     */
    @JvmName("trackingParamOf")
    fun getTrackingParam(): String = trackingParam
}
