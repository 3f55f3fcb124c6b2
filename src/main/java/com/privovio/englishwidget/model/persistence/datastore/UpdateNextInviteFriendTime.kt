/*
 * Keeps a per-member map of next invite-friend times as one JSON string: the stored map is
 * decoded, the current member's entry is replaced, and the whole map is written back.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences
import com.privovio.englishwidget.model.login.XLoginHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 更新下次顯示邀請朋友時間
 *
 * @param preferences datastore
 * @param timeStamp 時間戳記
 */
internal suspend fun updateNextInviteFriendTime(
        preferences: MutablePreferences,
        timeStamp: Long
) {
    val nextInviteFriendTimeJson = preferences[SettingsDataStore.NEXT_SHOW_INVITE_FRIEND_TIME]
    val nextInviteFriendTimeMap: MutableMap<String, Long> = linkedMapOf()
    // A missing key and a stored JSON null both fall back to an empty map.
    val originMap: Map<String, Long> = nextInviteFriendTimeJson?.let {
        val type = object : TypeToken<Map<String, Long>>() {}.type
        Gson().fromJson<Map<String, Long>?>(it, type)
    } ?: emptyMap()
    nextInviteFriendTimeMap.putAll(originMap)
    // Other members' entries are kept, and a repeated memberPk only overwrites its own time.
    nextInviteFriendTimeMap[XLoginHelper.memberPk] = timeStamp
    preferences[SettingsDataStore.NEXT_SHOW_INVITE_FRIEND_TIME] =
            Gson().toJson(nextInviteFriendTimeMap)
}
