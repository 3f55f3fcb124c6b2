/*
 * Draws a full-width Material 3 divider, 2 dp thick, in the theme color colorFFF5F5F5.
 */
package com.privovio.englishwidget.ui.profile.avatar.item

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5

@Composable
fun AvatarScreenDivider() {
    Divider(
        thickness = 2.dp, color = colorFFF5F5F5
    )
}
