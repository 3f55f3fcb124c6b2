/*
 * Resets the V2 migration flag to false, the opposite of MigrationV2SuccessEdit.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearMigrationV2Edit {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.IS_MIGRATION_V2] = false
    }
}
