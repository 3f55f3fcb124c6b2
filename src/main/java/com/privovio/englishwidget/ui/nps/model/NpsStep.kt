/*
 * Four ordered steps whose progress and pageIndex both equal their ordinal, 0 through 3.
 */
package com.privovio.englishwidget.ui.nps.model

enum class NpsStep() {
    First,
    Second,
    Third,
    Fourth;

    val progress = ordinal

    val pageIndex = ordinal
}
