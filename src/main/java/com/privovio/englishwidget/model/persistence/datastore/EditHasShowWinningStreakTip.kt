/*
 * Marks the winning-streak tip as shown by setting its preference to true; nothing here resets it.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editHasShowWinningStreakTip() {
    this[SettingsDataStore.HAS_SHOW_WINNING_STREAK_TIP] = true
}
