/*
 * Turns preference snapshots into a stream of Boolean pairs, using ShowWordWidgetFlowCollector to
 * decode each snapshot.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowWordWidgetFlow(private val flow: Flow<Preferences>): Flow<Pair<Boolean, Boolean>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Boolean, Boolean>>
    ) {
        flow.collect(ShowWordWidgetFlowCollector(collector))
    }
}
