/*
 * Exposes the shake setting as a Boolean flow; each collect call collects upstream anew through a
 * fresh ShakeCollector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShakeFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Values repeat whenever any other preference changes, because nothing filters out
        // duplicates.
        upstream.collect(
            ShakeCollector(collector)
        )
    }
}
