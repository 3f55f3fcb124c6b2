/*
 * Marks the collection update tip as dismissed by setting its show flag to false in the given
 * preferences.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class CollectionUpdateTipCloseEdit {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.IS_SHOW_COLLECTION_UPDATE_TIP] = false
    }
}
