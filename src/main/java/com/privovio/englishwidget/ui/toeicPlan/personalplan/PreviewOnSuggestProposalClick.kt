/*
 * File-private singleton Boolean callback; any argument is ignored and nothing happens.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

private object PreviewOnSuggestProposalClick :(Boolean) -> Unit{
    override fun invoke(p1: Boolean) {
        // do nothing
    }
}
