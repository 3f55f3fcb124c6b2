/*
 * Exposes the stored app version as a Flow<String> over an upstream Preferences flow.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppVersionFlow(private val upstream: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call starts its own upstream collection with a fresh AppVersionCollector.
        upstream.collect(AppVersionCollector(collector))
    }
}
