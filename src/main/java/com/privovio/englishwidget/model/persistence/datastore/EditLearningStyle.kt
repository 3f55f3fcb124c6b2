/*
 * Persists the learning style as its preferenceName string, so changing that string changes which
 * saved value maps back to each style.
 */
package com.privovio.englishwidget.model.persistence.datastore

import androidx.datastore.preferences.core.MutablePreferences

import com.privovio.englishwidget.ui.collection.unit.learn.LearningStyle

fun MutablePreferences.editLearningStyle(learningStyle: LearningStyle) {
    this[SettingsDataStore.LEARNING_STYLE] = learningStyle.preferenceName
}
