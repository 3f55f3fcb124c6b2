/*
 * Draws one carousel page: Coil loads the frame image at the given page index from its string
 * model at 75 by 95 dp. The index must be inside avatarFrames, or the list lookup throws.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

internal class AvatarFramePageContent(
    private val avatarFrames: List<String>
) {
    @Composable
    operator fun invoke(scope: PagerScope, index: Int) {
        AsyncImage(
            modifier = Modifier.size(width = 75.dp, height = 95.dp),
            model = avatarFrames[index],
            contentDescription = null
        )
    }
}
