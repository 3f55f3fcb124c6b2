/*
 * Captures an integer progress at construction and stores it unchanged; nothing checks its range,
 * so any Int is written.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * 把時鐘進度寫入preference
 */
internal class ClockSettingEdit(private val progress: Int) {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SettingsDataStore.CLOCK_PROGRESS] = progress
    }
}
