/*
 * Records a purchase dialog request as a JSON string in the given MutablePreferences.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences
import com.privovio.englishwidget.model.remote.EventRule
import com.google.gson.Gson

/**
 * 顯示購買 Dialog
 *
 * @param preferences DataStore
 * @param eventRule EventRule
 */
internal suspend fun showPurchaseDialog(
        preferences: MutablePreferences,
        eventRule: EventRule
) {
    // Gson writes the Pair reflectively as an object with first set to true and second holding the
    // EventRule fields, so readers must parse that shape.
    preferences[SettingsDataStore.IS_SHOW_PURCHASE_DIALOG] = Gson().toJson(true to eventRule)
}
