/*
 * Exposes clock progress as an Int flow; each collect call collects upstream anew through a fresh
 * ClockProgressCollector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClockProgressFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Values repeat whenever any other preference changes, because nothing filters out
        // duplicates.
        upstream.collect(
            ClockProgressCollector(collector)
        )
    }
}
