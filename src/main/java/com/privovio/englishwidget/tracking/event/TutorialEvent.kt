/*
 * Defines the onboarding analytics events: calendar and notification permissions, notification
 * time picks, tutorial steps, and goal, grade and plan setup. Each is a TrackEvent subclass with a
 * fixed name, and those with context pass string pairs to setParameters in init. The two
 * notification time events share the select_to key and offer four preset singletons each. Picking
 * and confirming the same option therefore produce matching parameters under different event
 * names.
 */
package com.privovio.englishwidget.tracking.event

class TutorialEvent {

    open class NotificationsConfirm : TrackEvent() {
        override val name: String get() {
            return "notifications_confirm"
        }
    }

    //允許行事曆
    open class AllowCalendar : TrackEvent() {
        override val name: String get() {
            return "allow_calendar"
        }
    }

    //允許通知
    open class AllowNotifications : TrackEvent() {
        override val name: String get() {
            return "allow_notifications"
        }
    }

    /**
     * param is also a public val, so callers can read back the value sent as select_to.
     */
    open class NotificationsTimeSelect(val param: String) : TrackEvent() {
        init {
            setParameters(
                "select_to" to param
            )
        }

        override val name: String get() {
            return "notifications_time_select"
        }

        /**
         * Each object is a singleton initialized on first access, so setParameters runs once. The
         * same instance, including any flags changed through TrackEvent, is reused on every log.
         * First sends select_to as "8".
         */
        object First : TutorialEvent.NotificationsTimeSelect(
            param = "8"
        )

        object Second : TutorialEvent.NotificationsTimeSelect(
            param = "12"
        )

        object Third : TutorialEvent.NotificationsTimeSelect(
            param = "19"
        )

        object Four : TutorialEvent.NotificationsTimeSelect(
            param = "21"
        )
    }

    /**
     * Mirrors NotificationsTimeSelect with the same four preset values, so a confirm for Third
     * carries select_to "19", just as its selection did.
     */
    open class NotificationsTimeConfirm(val param: String) : TrackEvent() {
        init {
            setParameters(
                "select_to" to param
            )
        }

        override val name: String get() {
            return "notifications_time_confirm"
        }

        object First : TutorialEvent.NotificationsTimeConfirm(
            param = "8"
        )

        object Second : TutorialEvent.NotificationsTimeConfirm(
            param = "12"
        )

        object Third : TutorialEvent.NotificationsTimeConfirm(
            param = "19"
        )

        object Four : TutorialEvent.NotificationsTimeConfirm(
            param = "21"
        )
    }

    class TutorialNextClick : TrackEvent() {
        override val name: String get() {
            return "tutorial_next_click"
        }
    }

    class TutorialStartClick : TrackEvent() {
        override val name: String get() {
            return "tutorial_start_click"
        }
    }

    class TutorialGoalSkip : TrackEvent() {
        override val name: String get() {
            return "tutorial_goal_skip"
        }
    }

    /**
     * `is` is backticked because it is a Kotlin keyword, and both values go out unchanged.
     */
    open class TutorialGoalStart (from: String, `is`: String): TrackEvent(){

        init {
            setParameters("from" to from, "is" to `is`)
        }
        override val name: String get() {
            return "tutorial_goal_start"
        }
    }

    class TutorialGoalNext : TrackEvent() {
        override val name: String get() {
            return "tutorial_goal_next"
        }
    }

    class TutorialGoalConfirm : TrackEvent() {
        override val name: String get() {
            return "tutorial_goal_confirm"
        }
    }

    /**
     * goal and time are sent as given with no format check, so callers decide their string form.
     */
    class GoalAllSet(goal: String, time: String) : TrackEvent() {
        init {
            setParameters("goal" to goal, "time" to time)
        }

        override val name: String get() {
            return "goal_all_set"
        }
    }

    class TutorialGotItClick : TrackEvent() {
        override val name: String get() {
            return "tutorial_GotIt_click"
        }
    }

    class NotGoingToTestClick : TrackEvent() {
        override val name: String get() {
            return "goal_NotGoingToTest_click"
        }
    }

    class GradeChooseClick(gradeIs: String) : TrackEvent() {
        init {
            setParameters("grade_is" to gradeIs)
        }

        override val name: String get() {
            return "grade_choose_click"
        }
    }

    /**
     * Takes two independent strings and sends from and goal_is together in one setParameters call.
     */
    class GoalGradeSetClick(from: String, goalIs: String) : TrackEvent() {
        init {
            setParameters("from" to from, "goal_is" to goalIs)
        }

        override val name: String get() {
            return "goal_GradeSet_click"
        }
    }

    class GoalTimeSetClick(timeIs: String) : TrackEvent() {
        init {
            setParameters("time_is" to timeIs)
        }

        override val name: String get() {
            return "goal_TimeSet_click"
        }
    }

    class GoalPlanSetClick(from: String) : TrackEvent() {
        init {
            setParameters("from" to from)
        }

        override val name: String get() {
            return "goal_PlanSet_click"
        }
    }

    /**
     * The event name goal_set_finish differs from the class name, so match analytics data by the
     * string rather than the class.
     */
    class GoalSetFinishClick(from: String) : TrackEvent() {
        init {
            setParameters("from" to from)
        }

        override val name: String get() {
            return "goal_set_finish"
        }
    }

    class TutorialToastEnterClick : TrackEvent() {
        override val name: String get() {
            return "tutorial_ToastEnter_click"
        }
    }

    class ToastTestStart : TrackEvent() {
        override val name: String get() {
            return "tutorial_ToastTest_start"
        }
    }

}
