/*
 * Constrains an element to sit level with the icon vertically, and horizontally between the
 * slider's end and the parent's end with an 18 dp margin on each side; no width is set here.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SliderAnchorConstraintBlock(private val iconId: ConstrainedLayoutReference,
                                           private val sliderId: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(iconId.top)
            bottom.linkTo(iconId.bottom)
            start.linkTo(sliderId.end, margin = 18.dp)
            end.linkTo(parent.end, margin = 18.dp)
        }
    }
}
