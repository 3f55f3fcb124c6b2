/*
 * Maps each upstream Preferences snapshot to the IS_LATER_TEST Boolean, emitting once per
 * snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 是否稍後測驗
 */
class IsLaterTestFlow(private val upstream: Flow<Preferences>) :
        Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // Defaults to false when the key has never been written.
            collector.emit(it[SettingsDataStore.IS_LATER_TEST] ?: false)
        }
    }
}
