package com.privovio.englishwidget.ui.report.personal

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R

/**
 * Sticker content with an AnimatedVisibilityScope receiver, so its enter and exit animations come
 * from the caller. The box spans the full width but only wraps the sticker's height.
 */
internal val toastDishSticker: @Composable AnimatedVisibilityScope.() -> Unit =
    {
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Pinned top-start, 17dp below the box top. Crop keeps the drawable's aspect ratio if
            // its bounds differ from the image's size.
            Image(
                painter = painterResource(R.drawable.img_timeline_sticker_toast_dish),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 17.dp)
                    .align(Alignment.TopStart),
                contentScale = ContentScale.Crop,
            )
        }
    }
