/*
 * Renders one timeline page by index. It looks the entry up in timeLineState.timeLinePageInfo,
 * casts it, and passes its background, animation object, alignment and padding to TimeLinePage.
 * ImagePageContent hands an instance of this class to ImagePageView as the content slot.
 */
package com.privovio.englishwidget.ui.report.overall

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.ui.report.TimeLineState

internal class TimeLineStateContent constructor(
    private val timeLineState: TimeLineState
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(index: Int) {
        // The lookup and the cast run before the index is checked, so any index passed in must be
        // within timeLinePageInfo and must hold a ReviewTimeLine, or this line throws.
        val content = timeLineState.timeLinePageInfo[index] as ReviewTimeLine
        // All four branches make the same call, and an index equal to none of the four ordinals
        // composes nothing.
        when (index) {
            ReviewTimeLine.PAGE_01.ordinal -> {
                TimeLinePage(
                    content.backgroundResId,
                    content.animObjectId,
                    content.alignBy,
                    paddingValues = content.paddingValues
                )
            }
            ReviewTimeLine.PAGE_02.ordinal -> {
                TimeLinePage(
                    content.backgroundResId,
                    content.animObjectId,
                    content.alignBy,
                    paddingValues = content.paddingValues
                )
            }
            ReviewTimeLine.PAGE_03.ordinal -> {
                TimeLinePage(
                    content.backgroundResId,
                    content.animObjectId,
                    content.alignBy,
                    paddingValues = content.paddingValues
                )
            }
            ReviewTimeLine.PAGE_04.ordinal -> {
                TimeLinePage(
                    content.backgroundResId,
                    content.animObjectId,
                    content.alignBy,
                    paddingValues = content.paddingValues
                )
            }
        }
    }
}
