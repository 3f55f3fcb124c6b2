/*
 * Sets the V2 migration flag to true; ClearMigrationV2Edit writes false to the same key.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class MigrationV2SuccessEdit {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.IS_MIGRATION_V2] = true
    }
}
