/*
 * Binds the isProgressing flag to a three-argument tutorial offset setter, giving a callback that
 * takes only the two corners and forwards them unchanged.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.ui.geometry.Offset

private class TutorialOffsetSetter(
    private val setTutorialOffset: (Boolean, Offset, Offset) -> Unit,
    private val isProgressing: Boolean
) : (Offset, Offset) -> Unit {
    override fun invoke(topLeft: Offset, bottomRight: Offset) {
        setTutorialOffset.invoke(isProgressing, topLeft, bottomRight)
    }
}
