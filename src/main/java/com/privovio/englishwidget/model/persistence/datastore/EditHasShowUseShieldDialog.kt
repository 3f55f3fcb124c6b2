/*
 * Marks the use-shield dialog as shown by setting its preference to true; nothing here writes
 * false.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editHasShowUseShieldDialog() {
    this[SettingsDataStore.HAS_SHOW_USE_SHIELD] = true
}
