/*
 * Defines the three tutorial pages in display order, each pairing an illustration drawable with a
 * title string and a body string that the tutorial pager looks up by ordinal.
 */
package com.privovio.englishwidget.ui.launch.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.englishwidget.R.drawable
import com.privovio.englishwidget.R.string

/**
 * @property drawableId drawable id
 * @property titleId title text id
 * @property contentId content text id
 */
enum class FirstTutorial(
    @DrawableRes val drawableId: Int,
    @StringRes val titleId: Int,
    @StringRes val contentId: Int
) {
    /**
     * Declaration order sets page order, so ordinal 0 is the first page.
     */
    Tutorial1(
        drawable.tutorial1,
        string.toeic_improvement_prompt,
        string.toast_word_equivalence
    ),
    Tutorial2(
        drawable.tutorial2,
        string.realtime_battle_game,
        string.reflex_training
    ),
    Tutorial3(
        drawable.tutorial3,
        string.widget_desktop_tool,
        string.on_screen_memorize
    )
}
