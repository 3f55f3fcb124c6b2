/*
 * Supplies a one-argument callback that ignores the given NoteWord and does nothing.
 */
package com.privovio.englishwidget.ui.review

import com.privovio.englishwidget.ui.review.model.NoteWord

private class PreviewReviewResultScreenCheckCallback : Function1<NoteWord, Unit> {
    override fun invoke(it: NoteWord) {
        /* no op */
    }
}
