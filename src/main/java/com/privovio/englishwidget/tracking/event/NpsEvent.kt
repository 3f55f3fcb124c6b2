/*
 * Defines the analytics events for the NPS score popup and the feedback questionnaire that may
 * follow it, each a TrackEvent with a literal name. Only NpsPopup and NpsFeedbackComplete carry
 * data, a "from" value chosen through their nested objects.
 */
package com.privovio.englishwidget.tracking.event

class NpsEvent {
    /**
     * @param from broadcast/auto
     */
    open class NpsPopup(param: String) : TrackEvent() {
        init {
            setParameters("from" to param)
        }

        /**
         * Broadcast sends from=broadcast and Auto sends from=auto, and each object sets its value
         * once when first used.
         */
        object Broadcast : NpsPopup("broadcast")
        object Auto : NpsPopup("auto")
        override val name: String
            get() = "nps_popup"
    }

    /**
     * This event is sent with no parameters, so a close event alone does not record which step the
     * popup was on.
     */
    open class NpsClose : TrackEvent() {
        override val name: String
            get() = "nps_close"
    }

    /**
     * nps分數當下點擊
     * 送出評分數字按鈕
     */
    open class NpsSend : TrackEvent() {
        override val name: String
            get() = "nps_send"
    }

    /**
     * 回饋問卷，第一頁頁面彈出時
     */
    open class NpsFeedbackPopup : TrackEvent() {
        override val name: String
            get() = "nps_feedback_popup"
    }

    /**
     *  nps 5-8分 就彈出前往填寫並獲得一張3個月有效期的電影票兌換券的問卷點擊左上角X
     */
    open class NpsFeedbackClose : TrackEvent() {
        override val name: String
            get() = "nps_feedback_close"
    }

    /**
     *  nps 5-8分 就彈出前往填寫並獲得一張3個月有效期的電影票兌換券的問卷點擊前往填寫
     */
    open class NpsFeedbackGo : TrackEvent() {
        override val name: String
            get() = "nps_feedback_go"
    }

    /**
     * nps 回饋點「下一題」返回上一頁
     * 回饋 -1~4分的問卷及在填寫問卷的下頁中點「返回」按鈕
     */
    open class NpsFeedbackBack : TrackEvent() {
        override val name: String
            get() = "nps_feedback_back"
    }

    /**
     * nps回饋點「下一題」放棄填寫小窗跳出時
     */
    open class NpsFeedbackGiveUp : TrackEvent() {
        /**
         * The logged name is "nps_feedback_giveup", all lowercase with no underscore between give
         * and up.
         */
        override val name: String
            get() = "nps_feedback_giveup"
    }

    /**
     * nps回饋點「下一題」放棄填寫小窗的「放棄」按鈕
     */
    open class NpsFeedbackContinue : TrackEvent() {
        override val name: String
            get() = "nps_feedback_continue"
    }

    /**
     * nps回饋小窗點「繼續完成」時進入NPS問卷的終點問題
     * @param from no_common / complete
     * no_common -> 5-8 分
     * complete -> -1~4分
     */
    open class NpsFeedbackComplete(param: String) : TrackEvent() {
        init {
            setParameters("from" to param)
        }

        /**
         * NoCommon sends from=no_common and Complete sends from=complete, while the open
         * constructor still accepts other strings.
         */
        object NoCommon : NpsFeedbackComplete("no_common")
        object Complete : NpsFeedbackComplete("complete")
        override val name: String
            get() = "nps_feedback_complete"
    }

    /**
     * NPS5-8分問卷中填完後，點選抽獎兌入口
     */
    open class NpsFeedbackLottery : TrackEvent() {
        override val name: String
            get() = "nps_feedback_lottery"
    }

    /**
     * NPS5-8分問卷中填完後，點選點「送出」按鈕後,領取電影票兌換券
     */
    open class NpsFeedbackReceive : TrackEvent() {
        override val name: String
            get() = "nps_feedback_receive"
    }
}
