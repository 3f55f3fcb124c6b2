/*
 * Exposes the calendar-permission-shown flag as a Flow<Boolean> by mapping an upstream Preferences
 * flow.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowCalendarPermissionFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own upstream collection with a fresh collector.
        upstream.collect(ShowCalendarPermissionCollector(collector))
    }
}
