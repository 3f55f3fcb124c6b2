/*
 * Defines analytics events for the grade test, its result and share screens, and the goal type
 * choice, all as TrackEvent subclasses with a fixed name. Events with context attach string
 * parameters in init through setParameters and convert numbers to strings first. Events without
 * context only override name.
 */
package com.privovio.englishwidget.tracking.event

/**
 * 實力測試相關埋點
 */

class TestEvent {
    /**
     * from defaults to empty, and the parameter is added only when a caller passes a non-empty
     * value, so GradeTestStart() sends the name alone.
     */
    open class GradeTestStart(from: String = "") : TrackEvent() {

        init {
            if (from != "") {
                setParameters(
                    "from" to from
                )
            }
        }

        override val name: String get() {
            return "grade_test_start"
        }
    }

    class GradeTestSkip : TrackEvent() {
        override val name: String get() {
            return "grade_test_skip"
        }
    }

    class GradeLevelConfirm : TrackEvent() {
        override val name: String get() {
            return "grade_level_confirm"
        }
    }

    class GradeTestLevelConfirm : TrackEvent() {
        override val name: String get() {
            return "grade_test_level_confirm"
        }
    }

    /**
     * Unlike GradeTestStart, this event requires from and always attaches it, even when it is
     * empty.
     */
    class GradeTestFinishClick (from: String): TrackEvent(){
        init {
            setParameters(
                "from" to from
            )
        }

        override val name: String get() {
            return "grade_test_finish"
        }
    }

    open class GradeTestBack : TrackEvent() {
        override val name: String get() {
            return "grade_test_back"
        }
    }

    open class GradeTestGiveUp : TrackEvent() {
        override val name: String get() {
            return "grade_test_give_up"
        }
    }

    open class GradeTestContinue : TrackEvent() {
        override val name: String get() {
            return "grade_test_continue"
        }
    }

    /**
     * The level is sent as text, so GradeLevel(3) sets LV to "3".
     */
    open class GradeLevel(lv: Int) : TrackEvent() {
        init {
            setParameters("LV" to lv.toString())
        }

        override val name: String get() {
            return "grade_level"
        }
    }

    open class GradeContrast : TrackEvent() {
        override val name: String get() {
            return "grade_contrast"
        }
    }

    open class GradePronounce : TrackEvent() {
        override val name: String get() {
            return "grade_pronounce"
        }
    }

    open class GradeMapEnter : TrackEvent() {
        override val name: String get() {
            return "grade_map_enter"
        }

    }

    /**
     * The parameter is backticked because is is a Kotlin keyword. Recommend and Original are
     * shared singletons, so any flag changed on one stays changed for later logs.
     */
    open class TypeGoalConfirm(`is`: String) : TrackEvent() {

        init {
            setParameters("is" to `is`)
        }

        override val name: String get() = "type_goal_confirm"

        object Recommend : TypeGoalConfirm(`is` = "recommend")

        object Original : TypeGoalConfirm(`is` = "original")
    }

    /**
     * Both values are attached exactly as given, and the constructor does not check either one.
     */
    class TestResultEnter (vocabulary: String, from: String):TrackEvent(){
        init {
            setParameters("vocabulary" to vocabulary, "from" to from)
        }
        override val name: String get() = "test_result_enter"
    }

    class TestShareClick : TrackEvent(){
        override val name: String get() = "test_share_click"
    }

    class TestShareSkip : TrackEvent(){
        override val name: String get() = "test_share_skip"
    }

    class StartLearnClick () : TrackEvent() {
        override val name: String get() = "start_learn_click"
    }
}
