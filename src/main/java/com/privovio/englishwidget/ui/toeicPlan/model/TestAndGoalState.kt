/*
 * Lists the test and goal states, each paired with its event string.
 */
package com.privovio.englishwidget.ui.toeicPlan.model

enum class TestAndGoalState(val isEvent: String) {
    NoGoalFirst("nogoal_first"),
    NoGoalGrade("nogoal_grade"),
    NoGoalNoGrade("nogoal_nograde"),
    GoalSet("goal_set"),
}
