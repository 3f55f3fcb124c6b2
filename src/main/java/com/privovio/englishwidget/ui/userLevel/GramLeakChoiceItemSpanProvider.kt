/*
 * Turns a span function that works on items into the index-based form a lazy grid expects. It
 * looks up items[index] and passes the span scope through unchanged.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GramLeakChoiceItemSpanProvider(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
): ((LazyGridItemSpanScope, Int) -> GridItemSpan) {
    override fun invoke(p1: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(p1, items[index])
    }
}
