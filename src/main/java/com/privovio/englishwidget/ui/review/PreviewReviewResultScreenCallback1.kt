/*
 * Supplies a no-argument callback that does nothing and returns Unit.
 */
package com.privovio.englishwidget.ui.review

private class PreviewReviewResultScreenCallback1 : Function0<Unit> {
    override fun invoke() {
        /* no op */
    }
}
