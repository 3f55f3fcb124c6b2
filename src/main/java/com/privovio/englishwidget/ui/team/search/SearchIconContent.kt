/*
 * Draws the search drawable as a 20dp icon tinted with the theme color colorFFDDAF78.
 */
package com.privovio.englishwidget.ui.team.search

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

@Composable
fun SearchIconContent() {
    // contentDescription is null, so accessibility services treat the icon as decorative and
    // announce nothing.
    Icon(
        painter = painterResource(id = R.drawable.search),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = colorFFDDAF78
    )
}
