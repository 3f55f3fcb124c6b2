/*
 * Defines the closed set of launch-time app states: three carry a message string and three are
 * message-free singletons, so a when over them can be exhaustive.
 */
package com.privovio.englishwidget.ui.launch

sealed class EnglishAppStatus {

    data class SuggestUpdated(/**更新訊息*/val message: String): EnglishAppStatus()

    data class NeedUpdated(/**更新訊息*/val message: String): EnglishAppStatus()

    data class Maintaining(val message: String): EnglishAppStatus()

    /**
     * 服務異常
     */
    object ServiceUnavailable: EnglishAppStatus()

    /**
     * 沒有網路
     */
    object NoNetwork: EnglishAppStatus()

    /**
     * 正在審核中，還沒到正式環境
     */
    object UnderReview: EnglishAppStatus()
}
