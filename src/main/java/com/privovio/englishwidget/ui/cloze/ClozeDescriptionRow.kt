/*
 * Supplies lazy-list content for the difficulty descriptions: when invoked on a LazyListScope it
 * adds one item per ClozeOption, and each item is rendered by the activity's ClozeDescriptionView.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.foundation.lazy.LazyListScope
import com.privovio.englishwidget.model.word.ClozeOption
import kotlin.Unit

/**
 * 克漏字難度描述行的自定義實現
 *
 * @param clozeDescription 克漏字題目難度選項列表
 * @param activity ClozeTestActivity 引用
 */
internal class ClozeDescriptionRow(
    private val clozeDescription: List<ClozeOption>,
    private val activity: ClozeTestActivity
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // Items are looked up by index into clozeDescription, so an empty list adds no items.
        lazyListScope.items(clozeDescription.size) { index ->
            activity.ClozeDescriptionView(clozeDescription[index])
        }
    }
}
