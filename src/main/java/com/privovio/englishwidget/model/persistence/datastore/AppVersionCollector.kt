/*
 * Turns each Preferences snapshot into the stored app version string and passes it to the wrapped
 * downstream collector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AppVersionCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits an empty string.
        collector.emit(
            value[SettingsDataStore.APP_VERSION] ?: ""
        )
    }
}
