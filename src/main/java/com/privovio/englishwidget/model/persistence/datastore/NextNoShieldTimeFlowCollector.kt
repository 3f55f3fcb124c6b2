/*
 * Reads the NEXT_CAN_SHOW_NO_SHIELD_TIME entry from each preference snapshot and passes it on, one
 * Long per snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NextNoShieldTimeFlowCollector(private val collector: FlowCollector<Long>):
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent entry is emitted as 0.
        val value = value[SettingsDataStore.NEXT_CAN_SHOW_NO_SHIELD_TIME] ?: 0L
        collector.emit(value)
    }
}
