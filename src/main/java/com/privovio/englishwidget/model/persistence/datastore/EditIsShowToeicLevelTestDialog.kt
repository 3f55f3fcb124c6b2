/*
 * Writes the show flag under IS_SHOW_TOEIC_LEVEL_TEST_PLAN, a key whose name differs from this
 * function's.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editIsShowToeicLevelTestDialog(show: Boolean) {
    this[SettingsDataStore.IS_SHOW_TOEIC_LEVEL_TEST_PLAN] = show
}
