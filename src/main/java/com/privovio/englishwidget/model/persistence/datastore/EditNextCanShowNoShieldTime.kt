/*
 * Saves the caller's Long timestamp as the next time the no-shield prompt may appear.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editNextCanShowNoShieldTime(timeStamp: Long) {
    this[SettingsDataStore.NEXT_CAN_SHOW_NO_SHIELD_TIME] = timeStamp
}
