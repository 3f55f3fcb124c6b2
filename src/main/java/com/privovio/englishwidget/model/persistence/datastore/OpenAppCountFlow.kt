/*
 * Maps each upstream Preferences snapshot to the stored OPEN_APP_COUNT integer, with one emission
 * per snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 開啟 App 次數
 */
class OpenAppCountFlow(private val upstream: Flow<Preferences>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect {
            // A count that was never written emits 0.
            collector.emit(it[SettingsDataStore.OPEN_APP_COUNT] ?: 0)
        }
    }
}
