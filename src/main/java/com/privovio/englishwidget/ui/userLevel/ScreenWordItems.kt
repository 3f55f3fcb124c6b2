/*
 * Renders a single word row of the result list, chosen by index.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.englishwidget.model.word.Word

class ScreenWordItems(
    private val activity: UserLevelResultActivity,
    private val words: List<Word>,
) {
    @Composable
    fun LazyItemScope.invoke(it: Int) {
        // An index outside the list renders nothing instead of throwing.
        words.getOrNull(it)?.let {
            activity.WordScreen(it)
        }
    }
}
