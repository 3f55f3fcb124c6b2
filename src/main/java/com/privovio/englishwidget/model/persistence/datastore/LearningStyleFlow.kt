/*
 * Adapts a stream of stored preference snapshots into a stream of LearningStyle values, decoding
 * each snapshot with LearningStyleFlowCollector.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.privovio.englishwidget.ui.collection.unit.learn.LearningStyle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearningStyleFlow(private val flow: Flow<Preferences>): Flow<LearningStyle> {

    override suspend fun collect(
        collector: FlowCollector<LearningStyle>
    ) {
        // Each collect call collects the source flow again, wrapping the caller's collector in a
        // fresh decoder.
        flow.collect(LearningStyleFlowCollector(collector))
    }
}
