/*
 * Exposes the week-rank timestamp as a Long flow; each collect call collects upstream anew through
 * a fresh WeekRankTimestampCollector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WeekRankTimestampFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Values repeat whenever any other preference changes, because nothing filters out
        // duplicates.
        upstream.collect(
            WeekRankTimestampCollector(collector)
        )
    }
}
