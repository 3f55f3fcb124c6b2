/*
 * Records that the calendar permission dialog was shown; the flag is set to true, and repeated
 * calls keep it true.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class HasShowCalendarPermissionDialogEdit {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.HAS_SHOW_CALENDAR_PERMISSION] = true
    }
}
