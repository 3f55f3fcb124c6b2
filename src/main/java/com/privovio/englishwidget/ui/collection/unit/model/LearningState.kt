/*
 * Holds a stage number and whether learning has finished, as one immutable value.
 */
package com.privovio.englishwidget.ui.collection.unit.model

data class LearningState(val stage: Int, val isLeaningFinish: Boolean)
