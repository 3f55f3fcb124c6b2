/*
 * Centres an element vertically in the parent and spans it horizontally from 21 dp inside the
 * parent's start to 13 dp before the referenced slider's start.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SliderConstraintBlock(private val sliderId: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = 21.dp)
            end.linkTo(sliderId.start, margin = 13.dp)
        }
    }
}
