/*
 * Defines tracking events for the listening test, plus two top-level helpers that turn stored
 * integer settings into tracking values. getSpeed maps speed codes to playback rates, and getLevel
 * maps level codes to difficulty words. The setting and test-start events call these helpers in
 * init before passing the results to setParameters, so the tracked values are rates and words
 * rather than raw codes. Events without arguments only fix a name.
 */
package com.privovio.englishwidget.tracking.event

/**
 * 將語速從integer轉換成倍率去送tracking
 *
 * @param speed 語速大小
 * @return tracking 的語速倍率
 */
fun getSpeed(speed : Int) : Float {
    // Only 0 and 2 have their own rates. 1 and every other value, including negatives, fall back
    // to 1.0, so 0 gives 0.75 and 5 gives 1.0.
    return when (speed) {
        0 -> 0.75F
        2 -> 1.25F
        else -> 1.0F
    }
}

/**
 * 將語音難度從integer轉換成string去送tracking
 *
 * @param speed 難度大小
 * @return tracking 的難度字串
 */
fun getLevel(speed: Int) : String {
    // 0 gives easy and 2 gives hard. Any other code, such as 1 or 7, gives middle, so unknown
    // values are reported as the middle level.
    return when (speed) {
        0 -> "easy"
        2 -> "hard"
        else -> "middle"
    }
}

internal class ListeningEvent {

    /**
     *    點選聽力測驗說明.
     */
    open class ListenDirectionEvent: TrackEvent() {
        override val name: String
            get() = "listening_directions_click"
    }

    /**
     * 調整語速.
     *
     * @property from 原本狀態
     * @property to 調整狀態
     */
    open class ListenSettingSpeedEvent(from:Int,
                                       to:Int) : TrackEvent() {

        init {
            // Each rate is sent through Float.toString, so codes 0 and 2 give from "0.75" and to
            // "1.25", and code 1 gives "1.0".
            setParameters(
                "from" to getSpeed(from).toString(),
                "to" to getSpeed(to).toString(),
            )
        }

        override val name: String
            get() = "listening_SettingSpeed_click"

    }

    /**
     * 調整語音難易度.
     *
     * @property from 原本狀態
     * @property to  調整狀態
     */
    open class ListenSettingLevelEvent(from:Int,
                                       to:Int) : TrackEvent() {

        init {
            setParameters(
                "from" to getLevel(from),
                "to" to getLevel(to),
            )
        }

        override val name: String
            get() = "listening_SettingLevel_click"

    }

    /**
     * 開始試驗，包含重新開始.
     *
     * @property speed     語速
     * @property level     語音難易
     * @property who       測驗者
     */
    open class ListenStartTestEvent(speed:Int,
                                    level:Int,
                                    who:Int): TrackEvent(){
        init {
            // The keys here are Speed and Level with capitals, unlike the lowercase from and to of
            // the setting events. who is sent as its plain integer string.
            setParameters(
                "Speed" to getSpeed(speed).toString(),
                "Level" to getLevel(level),
                "who" to who.toString()
            )
        }

        override val name: String
            get() = "listening_TestStart_click"

    }

    /**
     * 選擇選項.
     */
    open class ListenTestOptionEvent: TrackEvent() {
        override val name: String
            get() = "listening_TestOption_click"
    }

    /**
     * 下一題.
     */
    open class ListenTestNextQsEvent(): TrackEvent() {

        override val name: String
            get() = "listening_TestNextQuestion_click"

    }

    /**
     *    播放/暫停播放.
     */
    open class ListenTestPlayAndPauseEvent(): TrackEvent() {

        override val name: String
            get() = "listening_PlayAndPause_click"

    }

    /**
     * 結束測驗.
     *
     * @property who 測驗者
     */
    open class ListenTestEndEvent(who:Int): TrackEvent() {

        init {
            setParameters(
                "who" to who.toString()
            )
        }

        override val name: String
            get() = "listening_EndAnswer_click"

    }

    /**
     * 點選離開.
     */
    open class ListenTestLeaveEvent(): TrackEvent() {

        override val name: String
            get() = "listening_Leave_click"

    }

    /**
     * 離開.
     */
    open class ListenTestLeaveConfirmEvent(answer:Int): TrackEvent() {

        init {
            // answer is the count sent when leaving is confirmed, as a decimal string.
            setParameters("answer" to answer.toString())
        }

        override val name: String
            get() = "listening_LeaveConfirm_click"

    }

    /**
     *    查看解析.
     */
    open class ListenTestCheckAnalyzeEvent(): TrackEvent() {

        override val name: String
            get() = "listening_CheckAnalyze_click"

    }

    /**
     *    解析題號.
     */
    open class ListenTestAnalyzeNumberEvent(): TrackEvent() {

        override val name: String
            get() = "listening_AnalyzeNumber_click"

    }

    /**
     *    錯題顯示解析.
     */
    open class ListenTestAnalyzeShowEvent(): TrackEvent() {

        override val name: String
            get() = "listening_AnalyzeShow_show"

    }

    /**
     *    解析播放.
     */
    open class ListenTestAnalyzePlayEvent: TrackEvent() {

        /**
         * This event name starts with a capital L, unlike the other listening event names.
         */
        override val name: String
            get() = "Listening_AnalyzePlay_click"

    }

    /**
     * 測驗結束頁顯示結束測驗.
     *
     * @property score 分數
     */
    open class ListenTestFinishEvent(score:Double) : TrackEvent() {

        init {
            // The score is sent through Double.toString, so 80 becomes "80.0" and fractional
            // scores keep their digits.
            setParameters("score" to score.toString())
        }

        override val name: String
            get() = "listening_Finish_click"

    }
}
