/*
 * Holds one shared composable that draws a Material 3 slider track in the theme's two named
 * colors, for use as a slider's track slot. Because it is a stored object value, the same lambda
 * instance is reused wherever it is passed.
 */
package com.privovio.englishwidget.ui.profile.item

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFDEDEDE

/**
 * The suppression covers the underscore name lambda_1, and the opt-in is needed because
 * SliderState and SliderDefaults.Track are experimental Material 3 APIs.
 */
@Suppress("ktlint:standard:function-naming")
@OptIn(ExperimentalMaterial3Api::class)
object ClockSettingItemSingletons {
    // Slider track stretched vertically to make the bar thicker
    internal val lambda_1: @Composable (SliderState) -> Unit =
        @Composable { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier.scale(1f, 3f),
                colors = SliderDefaults.colors(
                    thumbColor = colorFFDDAF78,
                    activeTrackColor = colorFFDDAF78,
                    inactiveTrackColor = colorFFDEDEDE,
                ),
            )
        }
}
