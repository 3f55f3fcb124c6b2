/*
 * Reads the IS_SHOW_TOEIC_LEVEL_TEST_PLAN flag from each preference snapshot and forwards it, one
 * Boolean per snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ToeicLevelTestPlanFlowCollector(private val collector: FlowCollector<Boolean>):
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset flag counts as true.
        val isShowToeicLevelTestPlan = value[SettingsDataStore.IS_SHOW_TOEIC_LEVEL_TEST_PLAN] ?: true

        collector.emit(isShowToeicLevelTestPlan)
    }
}
