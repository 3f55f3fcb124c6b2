/*
 * Maps each Preferences snapshot to the stored calendar-permission-shown flag and emits it
 * downstream, one value per snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ShowCalendarPermissionCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key reads as false.
        collector.emit(
            value[SettingsDataStore.HAS_SHOW_CALENDAR_PERMISSION] ?: false
        )
    }
}
