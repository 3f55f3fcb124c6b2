/*
 * Records where the TOEIC plan flow was opened from, together with the test and goal state, as a
 * Parcelable value that can be passed between screens.
 */
package com.privovio.englishwidget.ui.toeicPlan.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Each subclass fixes its own event string and holds testAndGoalState in its constructor, so
 * Parcelize restores both and the data-class equality compares the state.
 */
sealed class PlanFrom(val event: String, open val testAndGoalState: TestAndGoalState) : Parcelable {
    @Parcelize
    data class First(override val testAndGoalState: TestAndGoalState) :
        PlanFrom("first", testAndGoalState)

    @Parcelize
    data class App(override val testAndGoalState: TestAndGoalState) :
        PlanFrom("app", testAndGoalState)

    @Parcelize
    data class Set(override val testAndGoalState: TestAndGoalState) :
        PlanFrom("set", testAndGoalState)

    @Parcelize
    data class SetNow(override val testAndGoalState: TestAndGoalState) :
        PlanFrom("set_now", testAndGoalState)
}
