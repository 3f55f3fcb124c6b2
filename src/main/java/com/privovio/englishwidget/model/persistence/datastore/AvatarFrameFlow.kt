/*
 * Turns each preferences snapshot from upstream into the saved avatar frame, decoded from JSON, or
 * null when the stored value is missing or empty.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvatarFrameFlow(
    private val upstream: Flow<Preferences>
) : Flow<AvatarFrame?> {
    override suspend fun collect(collector: FlowCollector<AvatarFrame?>) {
        upstream.collect(
            AvatarFrameCollector(collector)
        )
    }
}
