/*
 * Decodes the IS_SHOW_WORD_WIDGET JSON entry into a pair of Booleans and emits one pair per
 * preference snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class ShowWordWidgetFlowCollector(private val collector: FlowCollector<Pair<Boolean, Boolean>>):
    FlowCollector<Preferences> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Preferences) {
        var jsonPair = value[SettingsDataStore.IS_SHOW_WORD_WIDGET] ?: ""
        // Gson gets only the raw Pair class, which is why the cast is unchecked; an empty or
        // missing entry gives Pair(true, false).
        val pair = if (jsonPair.isNotEmpty()) Gson().fromJson(jsonPair, Pair::class.java) as Pair<Boolean, Boolean> else Pair(true, false)
        collector.emit(pair)
    }
}
