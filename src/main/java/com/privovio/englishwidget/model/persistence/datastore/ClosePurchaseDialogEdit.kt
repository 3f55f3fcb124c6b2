/*
 * Turns the purchase-dialog flag off without losing its rule. The preference holds a Gson-encoded
 * pair of a Boolean and an EventRule; the rule is read back and the pair is rewritten with false.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.privovio.englishwidget.model.remote.EventRule
import com.google.gson.Gson

import kotlin.Pair

internal class ClosePurchaseDialogEdit {

    suspend operator fun invoke(preferences: MutablePreferences) {
        val oldPair = preferences[SettingsDataStore.IS_SHOW_PURCHASE_DIALOG]
        // Keep the stored rule; fall back to the default when nothing usable is stored
        val eventRule = oldPair?.let {
            // Passing the token's type lets Gson rebuild the generic Pair, whose type arguments
            // are erased at runtime.
            Gson().fromJson<Pair<Boolean, EventRule?>>(
                it,
                ClosePurchaseDialogRuleType().type
            ).second
        } ?: EventRule.default

        preferences[SettingsDataStore.IS_SHOW_PURCHASE_DIALOG] =
            Gson().toJson(false to eventRule)
    }
}
