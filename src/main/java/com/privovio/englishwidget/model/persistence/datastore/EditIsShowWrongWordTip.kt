/*
 * Saves whether the wrong-word tip should show, writing the flag unchanged.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.editIsShowWrongWordTip(isShow: Boolean) {
    this[SettingsDataStore.IS_SHOW_WRONG_WORD_TIP] = isShow
}
