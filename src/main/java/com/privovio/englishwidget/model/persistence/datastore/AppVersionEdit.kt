/*
 * Writes a fixed version string into the app-version preference each time it is invoked.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class AppVersionEdit {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.APP_VERSION] = "2.7.30"
    }

}
