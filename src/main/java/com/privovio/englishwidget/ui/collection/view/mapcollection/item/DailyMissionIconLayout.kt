/*
 * Constraint block that centres an element vertically in its parent and places it horizontally
 * between the parent's start edge and the start of iconId.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DailyMissionIconLayout(
    private val iconId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        // The end edge sits on iconId's start, so the element stays left of that reference.
        scope.end.linkTo(iconId.start)
    }
}
