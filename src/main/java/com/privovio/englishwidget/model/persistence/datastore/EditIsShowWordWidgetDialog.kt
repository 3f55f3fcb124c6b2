/*
 * Serializes the flag pair with Gson into a JSON string such as {"first":true,"second":false}, so
 * readers must parse it back.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.google.gson.Gson

import kotlin.Pair

fun MutablePreferences.editIsShowWordWidgetDialog(isShow: Pair<Boolean, Boolean>) {
    this[SettingsDataStore.IS_SHOW_WORD_WIDGET] = Gson().toJson(isShow)
}
