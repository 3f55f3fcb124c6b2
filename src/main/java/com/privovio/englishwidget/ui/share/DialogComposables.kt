/*
 * Supplies one reusable label for a start action, drawn as bold text from a string resource.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * The RowScope receiver lets it be passed straight in as a Material Button's content.
 */
internal val startButtonLabel: @Composable RowScope.() -> Unit = {
  Text(text = getString(R.string.start), fontSize = getNonScaledSp(19), fontFamily = boldFontFamily)
}
