/*
 * Decodes the learning style from each preference snapshot and forwards it downstream, emitting
 * exactly once per snapshot received.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import com.privovio.englishwidget.ui.collection.unit.learn.LearningStyle
import kotlinx.coroutines.flow.FlowCollector

class LearningStyleFlowCollector(private val collector: FlowCollector<LearningStyle>):
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key is treated as Card.
        val currentUserLearningStyleString = value[SettingsDataStore.LEARNING_STYLE]
            ?: LearningStyle.Card.preferenceName
        // Only an exact match with List's preference name gives List; any other stored text,
        // including unknown names, falls back to Card.
        val currentUserLearningStyle =
            if (currentUserLearningStyleString == LearningStyle.List.preferenceName) LearningStyle.List else LearningStyle.Card

        collector.emit(currentUserLearningStyle)
    }
}
