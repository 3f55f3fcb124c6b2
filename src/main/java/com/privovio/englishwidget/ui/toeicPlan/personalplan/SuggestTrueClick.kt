/*
 * Adapts a Boolean callback into a no-argument one that always passes true.
 */
package com.privovio.englishwidget.ui.toeicPlan.personalplan

private class SuggestTrueClick(private val onSuggestProposalClick: (Boolean) -> Unit): () ->Unit{
    override fun invoke() {
        onSuggestProposalClick(true)
    }
}
