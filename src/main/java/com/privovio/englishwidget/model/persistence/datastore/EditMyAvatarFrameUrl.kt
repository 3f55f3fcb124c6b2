/*
 * Saves the avatar frame as Gson JSON when one is given.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.google.gson.Gson

fun MutablePreferences.editMyAvatarFrameUrl(avatarFrameUrl: AvatarFrame?) {
    if (avatarFrameUrl != null) {
        this[SettingsDataStore.MY_AVATAR_FRAME_URL] = Gson().toJson(avatarFrameUrl)
    } else {
        // A null frame overwrites the key with an empty string instead of removing it.
        this[SettingsDataStore.MY_AVATAR_FRAME_URL] = ""
    }
}
