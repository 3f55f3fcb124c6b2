/*
 * Fills a lazy grid with one choice button per GramLeakModel, and can be passed wherever a
 * LazyGridScope lambda is expected.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.privovio.englishwidget.model.test.GramLeakModel

internal class GramLeakChoiceItemGrid(
    private val chars: List<GramLeakModel>,
    private val activity: JumpLevelTestActivity,
    private val onClick: (GramLeakModel) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Every button is given the same onClick callback.
        lazyGridScope.items(chars) { item ->
            activity.GramLeakChoiceButtonItem(item, onClick)
        }
    }
}
