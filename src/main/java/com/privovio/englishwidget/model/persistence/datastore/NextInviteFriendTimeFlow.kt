/*
 * Exposes the current member's next invite-friend time as a Flow<Long> over upstream Preferences.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NextInviteFriendTimeFlow(private val upstream: Flow<Preferences>) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call starts its own upstream collection with a fresh
        // NextInviteFriendTimeCollector.
        upstream.collect(NextInviteFriendTimeCollector(collector))
    }
}
