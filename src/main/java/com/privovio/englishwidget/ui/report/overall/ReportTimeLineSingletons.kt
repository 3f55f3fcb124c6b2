package com.privovio.englishwidget.ui.report.overall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.report.TimeLineState
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFFAFA49D

/**
 * Shared composable content used by the report timeline.
 */
object ReportTimeLineSingletons {

    /**
     * Placeholder text of the recap edit box.
     */
    internal val editBoxHint: @Composable () -> Unit = {
        Text(
            text = getString(R.string.overall_recap_edit_box_hint),
            color = colorFFAFA49D,
            fontSize = getNonScaledSp(24)
        )
    }

    /**
     * Confirm button content.
     */
    internal val editBoxConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(R.string.confirm),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            fontSize = getNonScaledSp(20),
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily
        )
    }

    /**
     * Placeholder text of the recap text field.
     */
    internal val textFieldHint: @Composable () -> Unit = {
        Text(
            text = getString(R.string.overall_recap_text_field_hint),
            color = colorFFAFA49D,
            fontSize = getNonScaledSp(24)
        )
    }

    /**
     * Confirm button content.
     */
    internal val textFieldConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(R.string.confirm),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            fontSize = getNonScaledSp(20),
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily
        )
    }

    /**
     * Empty content for any timeline state.
     */
    internal val emptyTimeLineContent: @Composable (TimeLineState) -> Unit = { }
}
