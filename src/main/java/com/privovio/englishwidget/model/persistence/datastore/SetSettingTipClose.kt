/*
 * Writes false to IS_SHOW_SETTING_TIP in the given MutablePreferences; the function does no I/O
 * itself.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setSettingTipClose(preferences: MutablePreferences) {
    preferences[SettingsDataStore.IS_SHOW_SETTING_TIP] = false
}
