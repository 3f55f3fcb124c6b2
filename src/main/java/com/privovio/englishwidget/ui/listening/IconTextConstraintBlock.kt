/*
 * Constrains an element to sit level with the icon vertically and to stretch horizontally across
 * the gap from the icon's end to the text's start, taking exactly that width.
 */
package com.privovio.englishwidget.ui.listening

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class IconTextConstraintBlock(private val iconId: ConstrainedLayoutReference, private val textId: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(iconId.top)
            bottom.linkTo(iconId.bottom)
            start.linkTo(iconId.end)
            end.linkTo(textId.start)
            width = Dimension.fillToConstraints
        }
    }
}
