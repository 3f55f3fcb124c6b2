/*
 * Stores isOpen under IS_SHAKE in the given MutablePreferences, overwriting any earlier value.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setShake(preferences: MutablePreferences, isOpen: Boolean) {
    preferences[SettingsDataStore.IS_SHAKE] = isOpen
}
