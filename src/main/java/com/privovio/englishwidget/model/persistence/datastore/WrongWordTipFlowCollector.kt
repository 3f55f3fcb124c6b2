/*
 * Reads the IS_SHOW_WRONG_WORD_TIP flag from each preference snapshot and emits it downstream once
 * per snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class WrongWordTipFlowCollector(private val collector: FlowCollector<Boolean>):
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the flag was never stored, true is emitted.
        val isShowWrongWordTip = value[SettingsDataStore.IS_SHOW_WRONG_WORD_TIP] ?: true

        collector.emit(isShowWrongWordTip)
    }
}
