package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector

class AvatarFrameCollector(
    private val collector: FlowCollector<AvatarFrame?>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // The frame is stored as JSON; an empty value means no frame is set
        val info = value[SettingsDataStore.MY_AVATAR_FRAME_URL] ?: ""
        val result = if (info.isNotEmpty()) {
            // A missing key falls into the empty case above. Malformed JSON makes Gson throw here,
            // which ends the collection.
            Gson().fromJson(info, AvatarFrame::class.java)
        } else {
            null
        }
        collector.emit(result)
    }

}
