/*
 * Reads the stored clock progress from each preferences snapshot and passes it straight to the
 * wrapped collector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ClockProgressCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key yields 0, and a stored value passes through without any range check.
        val status = value[SettingsDataStore.CLOCK_PROGRESS] ?: 0
        collector.emit(status)
    }

}
