/*
 * Each call makes a new flow for the current Toeic learning plan, which starts as null until a
 * plan is set.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection

import com.privovio.englishwidget.ui.learn.model.LearningToeicPlan
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 回傳目前的 Toeic 學習計畫
 */
internal object ToeicPlanInitializer : Function0<MutableStateFlow<LearningToeicPlan?>> {

    override fun invoke(): MutableStateFlow<LearningToeicPlan?> = MutableStateFlow(null)

}
