/*
 * Reads the week-rank timestamp from each preferences snapshot and passes it straight to the
 * wrapped collector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WeekRankTimestampCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // When the key is absent, this emits 0L instead of null.
        val result = value[SettingsDataStore.WEEK_RANK_TIMESTAMP] ?: 0L
        collector.emit(result)
    }

}
