/*
 * Declares a composable with an empty body, so it emits nothing.
 */
package com.privovio.englishwidget.ui.cloze

import androidx.compose.runtime.Composable

@Composable
fun ClozeResultPlaceholder() {

}
