/*
 * Decodes a JSON map from preferences with Gson and emits the Long stored under
 * XLoginHelper.memberPk downstream.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.privovio.englishwidget.model.login.XLoginHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector

internal class NextInviteFriendTimeCollector(private val collector: FlowCollector<Long>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val text = value[SettingsDataStore.NEXT_SHOW_INVITE_FRIEND_TIME] ?: ""
        // Stored as a JSON map keyed by member pk
        val nextInviteFriendTime = if (text.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the generic Map<String, Long> type that Gson
            // needs at runtime.
            val type: Type = object : TypeToken<Map<String, Long>>() {}.type
            // Malformed JSON makes fromJson throw, which propagates out of emit.
            val result: Map<String, Long> = Gson().fromJson<Map<String, Long>>(text, type)
            // A member with no entry gets 0L.
            result[XLoginHelper.memberPk] ?: 0L
        } else {
            // An empty or missing string skips parsing entirely.
            0L
        }
        collector.emit(nextInviteFriendTime)
    }
}
