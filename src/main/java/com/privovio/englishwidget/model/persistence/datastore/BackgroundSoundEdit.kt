/*
 * Keeps the on/off choice given at construction and writes it to the background-sound flag when
 * invoked.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class BackgroundSoundEdit(private val isOpen: Boolean) {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.IS_BACKGROUND_SOUND] = isOpen
    }
}
