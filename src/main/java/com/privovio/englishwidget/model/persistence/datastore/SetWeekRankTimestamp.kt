/*
 * Overwrites WEEK_RANK_TIMESTAMP in the given MutablePreferences with timestamp, without checking
 * the previous value.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setWeekRankTimestamp(
        preferences: MutablePreferences,
        timestamp: Long
) {
    preferences[SettingsDataStore.WEEK_RANK_TIMESTAMP] = timestamp
}
