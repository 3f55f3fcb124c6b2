/*
 * Defines analytics events for the cloze flow as nested subclasses of TrackEvent, and each one
 * overrides name with a fixed event string. ClozeStartQuiz and ClozeGoNextToast take a constructor
 * string and store it as an event parameter. Their nested objects are singletons that fix that
 * string, so callers pick a variant rather than passing free text.
 */
package com.privovio.englishwidget.tracking.event

class ClozeEvent {

    open class ClozeChooseLevel : TrackEvent() {
        override val name: String
            get() = "toast_map_level4_click"
    }

    open class ClozeStartQuiz(from: String) : TrackEvent() {
        init {
            // This runs during construction, so each singleton holds its value under the key "is"
            // from its first use.
            setParameters("is" to from)
        }

        override val name: String
            get() = "toast_map_level4_enter"

        object Ready : ClozeStartQuiz("ready")

        object CoolDownStatus : ClozeStartQuiz("cooldown_status")

    }

    open class ClozeTestEnterAgain : TrackEvent() {
        override val name: String
            get() = "toast_level4_enteragain"
    }

    open class ClozeStartTest : TrackEvent() {
        override val name: String
            get() = "level4_test_start"
    }

    open class ClozeAnalyzeSlide : TrackEvent() {
        override val name: String
            get() = "level4_Analyze_slide"
    }

    open class ClozeAnalyzeNumberClick : TrackEvent() {
        override val name: String
            get() = "level4_AnalyzeNumber_click"
    }

    open class ClozeGoNextToast(from: String) : TrackEvent() {
        init {
            // This uses the key "from", while ClozeStartQuiz stores its constructor argument under
            // "is".
            setParameters("from" to from)
        }

        override val name: String
            get() = "Gotonext_toast_click"

        object ClozeFinished : ClozeGoNextToast("level4_finished")

        object SkipCloze : ClozeGoNextToast("skip_level4")
    }

    open class ClozeGoNextLevel : TrackEvent() {
        override val name: String
            get() = "map_gotoLV4_click"
    }

    open class ClozeUpgradeToast : TrackEvent() {
        override val name: String
            get() = "upgrade_level4_dish"
    }

}
