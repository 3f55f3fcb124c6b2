/*
 * Decodes the IS_SHOW_PURCHASE_DIALOG entry, stored as JSON text, into a Boolean and EventRule
 * pair and emits one pair per snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.privovio.englishwidget.model.remote.EventRule
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

class PurchaseDialogFlowCollector(private val collector: FlowCollector<Pair<Boolean, EventRule>>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {

        // A missing entry becomes an empty string, so it takes the default branch below.
        val jsonPair = value[SettingsDataStore.IS_SHOW_PURCHASE_DIALOG] ?: ""

        val pair = if (jsonPair.isNotEmpty()) {
            // The anonymous TypeToken carries the full generic Pair type to Gson; malformed JSON
            // makes fromJson throw out of emit.
            Gson().fromJson<Pair<Boolean, EventRule>>(
                jsonPair,
                object : TypeToken<Pair<Boolean, EventRule>>() {}.type
            )
        } else Pair(false, EventRule.default)

        collector.emit(pair)
    }
}
