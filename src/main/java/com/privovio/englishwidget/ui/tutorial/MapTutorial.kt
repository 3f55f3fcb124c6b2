/*
 * Pairs each TutorialScreen step with a drawable drawn above the target and an optional button
 * label. A null button, as on Grade, turns the target area itself into the tap zone.
 */
package com.privovio.englishwidget.ui.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class MapTutorial(@DrawableRes val drawableRes: Int, @StringRes val button: Int?) {
    MyNotebook(
        drawableRes = R.drawable.tutorial_map_1,
        button = R.string.okay
    ),
    Toast(
        drawableRes = R.drawable.tutorial_map_2,
        button = R.string.start_learning
    ),
    Grade(
        drawableRes = R.drawable.tutorial_map_3,
        button = null
    )
}
