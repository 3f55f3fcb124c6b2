/*
 * Outcomes of a bookmark action, usable wherever a Toast is expected.
 */
package com.privovio.englishwidget.model.notebook

import com.privovio.englishwidget.model.Toast

enum class BookmarkToast : Toast {
    Add,
    Remove,
    Fail
}
