/*
 * Returns the result count for use as a pager's page-count lambda; an empty list gives zero.
 */
package com.privovio.englishwidget.ui.listening

import com.privovio.englishwidget.model.test.ListeningTestResultDetail

internal class ListeningResultActivityShowTestResultDetailViewPagerState(
    private val results: List<ListeningTestResultDetail.ListeningTestResult>,
) : Function0<Int> {
    override fun invoke(): Int {
        return results.size
    }
}
