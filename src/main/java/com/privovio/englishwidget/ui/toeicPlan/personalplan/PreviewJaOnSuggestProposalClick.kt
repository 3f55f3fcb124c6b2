/*
 * File-private singleton Boolean callback that ignores its argument and does nothing.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

private object PreviewJaOnSuggestProposalClick :(Boolean) -> Unit{
    override fun invoke(p1: Boolean) {
        // do nothing
    }
}
