/*
 * Constraint block that centres an element vertically in its parent and places it horizontally
 * between the end of textId and the parent's end edge.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DailyMissionTextLayout(
    private val textId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        // The start edge follows textId's end, so the element sits to the right of that reference.
        scope.start.linkTo(textId.end)
    }
}
