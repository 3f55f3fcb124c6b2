/*
 * Adds one to the stored open-app counter each time it is invoked.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class OpenAppCountEdit() {
    suspend operator fun invoke(
        preferences: MutablePreferences
    ) {
        // A missing key counts as zero, so the first call stores 1 and the third stores 3.
        val old: Int = preferences[SettingsDataStore.OPEN_APP_COUNT] ?: 0

        preferences[SettingsDataStore.OPEN_APP_COUNT] = old + 1
    }
}
