/*
 * Writes a measured offset and size into two Compose mutable states, so any reader of either state
 * sees the new values after each invocation.
 */
package com.privovio.englishwidget.ui.quiz

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

private class QuizScreenLifeUpdate(
    private val lifeOffsetState: MutableState<Offset>,
    private val lifeSizeState: MutableState<IntSize>,
) : (Offset, IntSize) -> Unit {
    override fun invoke(offset: Offset, intSize: IntSize) {
        lifeOffsetState.value = offset
        lifeSizeState.value = intSize
    }
}
