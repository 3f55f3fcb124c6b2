/*
 * Exposes the stored NEXT_CAN_SHOW_NO_SHIELD_TIME value as a Flow<Long>, delegating the
 * per-snapshot read to NextNoShieldTimeFlowCollector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NextNoShieldTimeFlow(private val flow: Flow<Preferences>): Flow<Long> {

    override suspend fun collect(
        collector: FlowCollector<Long>
    ) {
        flow.collect(NextNoShieldTimeFlowCollector(collector))
    }
}
