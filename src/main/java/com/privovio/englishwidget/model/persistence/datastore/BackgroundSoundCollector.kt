/*
 * Reads the background-sound flag from each preferences snapshot and passes it straight to the
 * wrapped collector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BackgroundSoundCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A key that was never written counts as on, so this emits true.
        val result = value[SettingsDataStore.IS_BACKGROUND_SOUND] ?: true
        collector.emit(result)
    }

}
