/*
 * Constraint block that centres an element vertically in its parent, with its start edge on the
 * parent's start edge and its end edge on iconId's start edge.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class DailyMissionWithProgressIconLayout(
    private val iconId: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        // Linking the end to iconId's start keeps the element clear of that reference
        // horizontally.
        scope.end.linkTo(iconId.start)
    }
}
