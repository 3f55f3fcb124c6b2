/*
 * Exposes the IS_SHOW_TOEIC_LEVEL_TEST_PLAN flag as a Flow<Boolean>, decoding each snapshot
 * through ToeicLevelTestPlanFlowCollector on every collect.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ToeicLevelTestPlanFlow(private val flow: Flow<Preferences>): Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        flow.collect(ToeicLevelTestPlanFlowCollector(collector))
    }
}
