/*
 * The object keeps composable lambdas as fields that are created once, and @JvmField exposes them
 * as plain fields with no getter. reviewDescription is slotted into a lazy list and hands all its
 * drawing to ReviewDescriptionItem. The two labels are RowScope content, such as a button's
 * content slot, that render bold text from string resources. Their font sizes pass through
 * getNonScaledSp rather than using sp literals.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily

// Shared composable content used by the review result screen.
object ReviewResultActivitySingletons {
    /**
     * The LazyItemScope receiver means this can only be invoked inside a lazy list item block. It
     * draws nothing itself.
     */
    @JvmField
    val reviewDescription: @Composable LazyItemScope.() -> Unit = {
        ReviewDescriptionItem()
    }

    /**
     * The RowScope receiver lets this be passed as the trailing content of a Row-based slot. It
     * shows the close_button string at size 20, bold, with 5dp padding.
     */
    @JvmField
    val closeLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(R.string.close_button),
            modifier = Modifier.padding(5.dp),
            fontSize = getNonScaledSp(20),
            fontWeight = FontWeight.Bold,
            fontFamily = boldFontFamily
        )
    }

    /**
     * Styled the same as closeLabel (size 20, bold, 5dp padding), so change both together.
     */
    @JvmField
    val addToNotesLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(R.string.add_to_notes),
            modifier = Modifier.padding(5.dp),
            fontSize = getNonScaledSp(20),
            fontWeight = FontWeight.Bold,
            fontFamily = boldFontFamily
        )
    }
}
