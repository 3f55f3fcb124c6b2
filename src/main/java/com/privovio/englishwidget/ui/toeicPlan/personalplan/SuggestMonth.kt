/*
 * Fixed options, each pairing a month count with a mostWord value, declared from 12 months down to
 * 1 with mostWord falling alongside.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

/**
 *   推薦時間 title
 * */
enum class SuggestMonth(val mostWord:Int,val month:Int){
    /***
     * 字數類型
     */
    OneYear(mostWord = 360,month = 12),
    SixMonth(mostWord = 270,month = 6),
    ThreeMonth(mostWord = 135,month = 3),
    TwoMonth(mostWord = 75,month = 2),
    OneMonth(mostWord = 45,month = 1);
}
