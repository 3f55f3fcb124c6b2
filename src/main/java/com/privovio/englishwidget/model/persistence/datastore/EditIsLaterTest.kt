/*
 * Stores the caller's later-test flag directly under the IS_LATER_TEST preference key.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editIsLaterTest(isLaterTest: Boolean) {
    this[SettingsDataStore.IS_LATER_TEST] = isLaterTest
}
