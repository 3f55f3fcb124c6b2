/*
 * Builds a lazy-grid item lambda that draws one 35dp heart image for each index, padded 17dp below
 * and scaled to fill its height.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo

/**
 * Hearts count from one, so with currentLife = 3, indices 0 to 2 draw at full alpha and index 3
 * onward at 0.5; a currentLife of 0 or less dims every heart.
 */
internal fun unVipLifeHeartContent(
    lifeInfo: LifeInfo
): @Composable LazyGridItemScope.(index: Int) -> Unit = { index ->
    // hearts beyond the current life count are drawn dimmed
    Image(
        painter = painterResource(id = R.drawable.svg_heart),
        contentDescription = "",
        modifier = Modifier
            .padding(bottom = 17.dp)
            .size(35.dp)
            .alpha(if ((index + 1) > lifeInfo.currentLife) 0.5f else 1f),
        contentScale = ContentScale.FillHeight
    )
}
