/*
 * Gives a progress label its text and colour. Both are fixed by which subclass is built, so
 * callers read text and textColor without checking the type.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.model

import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.ui.theme.ColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.ColorFF969696

sealed class ProgressState(
    val text: String,
    val textColor: Color
) {
    data class OnProgress(
        val progressLevel: Int,
        val toeicRange: String
    ) : ProgressState(text = toeicRange, textColor = ColorFF7BCF7A)

    /**
     * This is a plain class rather than a data class, so two Normal instances with the same range
     * are not equal.
     */
    class Normal(
        toeicRange: String
    ) : ProgressState(text = toeicRange, textColor = ColorFF969696)
}
