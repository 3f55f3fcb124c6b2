package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson

/**
 * The Preferences DataStore behind SettingsDataStore. Declared once at top level, since DataStore
 * allows only one active instance per file in a process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

@JvmName("settingsDataStoreOf")
fun Context.getDataStore(): DataStore<Preferences> = dataStore

/**
 * Values kept as JSON text in the settings store.
 */
fun Any?.toJsonString(): String = Gson().toJson(this)

/**
 * Text that is not JSON of the class (e.g. the "false" written by closePurchaseDialog) gives null.
 */
fun <T> String.toDataClassObject(clazz: Class<T>): T? = runCatching { Gson().fromJson(this, clazz) }.getOrNull()
