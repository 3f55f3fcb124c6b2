/*
 * Declares tracking events for the learning report and goal-setting screens. Each is a TrackEvent
 * subclass with no parameters whose name getter returns a fixed event name.
 */
package com.privovio.englishwidget.tracking.event

internal class LearningPlan {
    /**
     * 學習方案.
     */
    open class ReportPlan: TrackEvent() {
        override val name: String
            get() = "report_plan"
    }

    /**
     * 放棄新方案按鈕點擊.
     */
    open class ReportGoalSetGiveUp: TrackEvent() {
        override val name: String
            get() = "report_goal_set_giveup"
    }

    /**
     * 學習日曆按鈕點擊.
     */
    open class ReportClickCalendar: TrackEvent() {
        override val name: String
            get() = "report_click_calendar"
    }

    /**
     * 累計學習紀錄按鈕點擊.
     */
    open class ReportClickRecord: TrackEvent() {
        override val name: String
            get() = "report_click_record"
    }

    /**
     * 錯題率前 5 名按鈕點擊.
     */
    open class ReportClickWrongRate: TrackEvent() {
        override val name: String
            get() = "report_click_wrong_rate"
    }

    /**
     * 放棄新方案按鈕點擊.
     */
    open class NoGoalGoalSetGiveup: TrackEvent() {
        /**
         * Has the same doc comment as ReportGoalSetGiveUp but sends a different name,
         * nogoal_goal_set_giveup, so the two give-up buttons stay separate in tracking.
         */
        override val name: String
            get() = "nogoal_goal_set_giveup"
    }
}
