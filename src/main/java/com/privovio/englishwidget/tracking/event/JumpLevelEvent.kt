/*
 * Defines the tracking events for the skip-grade flow as TrackEvent subclasses, each with a fixed
 * event name. Events that carry counts turn them into strings with toString and pass them to
 * setParameters in init, so their parameters are set once, at construction.
 */
package com.privovio.englishwidget.tracking.event

internal class JumpLevelEvent {
    /**
     * 想要了解更多，點此 Toast 按鈕
     *
     */
    open class JumpLevelEnterEvent: TrackEvent() {
        override val name: String
            get() = "toast_SkipGrade_click"
    }

    /**
     * 跳級成功
     *
     * @property correct 答對題數
     * @property inCorrect 答錯題數
     */
    open class JumpLevelSucceedEvent(correct:Int, inCorrect:Int) : TrackEvent() {

        /**
         * Both counts are sent as decimal strings: correct 7 and inCorrect 3 are sent as "7" and
         * "3". The key keeps the inCorrect spelling.
         */
        init {
            setParameters(
                "correct" to correct.toString(),
                "inCorrect" to inCorrect.toString()
            )
        }

        override val name: String
            get() = "toast_SkipSucceeded_click"

    }

    /**
     * 跳級失敗
     *
     * @property correct 答對題數
     * @property inCorrect 答錯題數
     */
    open class JumpLevelFailedEvent(correct:Int, inCorrect:Int) : TrackEvent() {
        init {
            setParameters(
                "correct" to correct.toString(),
                "inCorrect" to inCorrect.toString(),
            )
        }
        override val name: String
            get() = "toast_SkipFailed_click"
    }

    /**
     * 未成功跳級，返回
     *
     * @property answer 作答題數
     *
     */
    open class JumpLevelCanceledEvent(answer:Int) : TrackEvent() {

        init {
            // Only one count is sent here, the number of questions answered, under the key answer.
            setParameters("answer" to answer.toString())
        }

        override val name: String
            get() = "toast_SkipBack_click"
    }
}
