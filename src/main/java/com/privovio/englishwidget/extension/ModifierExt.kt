/*
 * Adds a click modifier that shrinks its element while pressed: one interaction source feeds both
 * the pressed-state reader and the clickable, so each press drives an animated scale, and the
 * ripple is turned off.
 */
package com.privovio.englishwidget.extension

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

/**
 * 自定義點擊事件
 */
fun Modifier.bounceClick(onClick: () -> Unit) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates toward 0.9 while pressed and back to 1.0 on release, rather than jumping between
    // them.
    val scale by animateFloatAsState(if (isPressed) 0.9f else 1f)

    this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() }
        )
}
