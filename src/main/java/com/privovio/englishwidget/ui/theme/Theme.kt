/*
 * Supplies the app's Material theme: ToastEnglishTheme picks a dark or light color palette and
 * wraps the given content in MaterialTheme with the module's Typography and shapes.
 */
package com.privovio.englishwidget.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Both palettes set the same primary, primaryVariant and secondary colors, so they differ only in
 * the other colors that darkColors and lightColors fill in by default.
 */
private val DarkColorPalette = darkColors(
    primary = ColorFFFFEDBD,
    primaryVariant = Purple700,
    secondary = Teal200
)

private val LightColorPalette = lightColors(
    primary = ColorFFFFEDBD,
    primaryVariant = Purple700,
    secondary = Teal200
)

@Composable
fun ToastEnglishTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = shapes,
        content = content
    )
}
