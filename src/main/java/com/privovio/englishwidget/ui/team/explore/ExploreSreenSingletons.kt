/*
 * Holds the content of the create-team button as one composable lambda. It draws the localized
 * label centered and bold, with fixed padding and a 19 sp size passed through getNonScaledSp. The
 * property is a var, so any code in the module may swap it.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * As an object, the lambda is created once and shared by every caller rather than on each
 * recomposition.
 */
object ExploreSreenSingletons {

    /**
     * Content of the "create team" button.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = getString(id = R.string.create_team),
            modifier = Modifier.padding(horizontal = 17.dp, vertical = 13.dp),
            fontSize = getNonScaledSp(sp = 19),
            textAlign = TextAlign.Center,
            fontFamily = boldFontFamily,
            fontWeight = FontWeight.Bold
        )
    }
}
