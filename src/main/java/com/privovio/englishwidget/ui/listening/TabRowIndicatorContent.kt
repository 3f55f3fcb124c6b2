/*
 * Supplies a tab row's indicator: when the animation flag is on, it draws the fragment's Indicator
 * over the selected tab as a padded, fully rounded pill in a theme colour, and otherwise it draws
 * nothing.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

class TabRowIndicatorContent(
    private val applyAnimIndicator: Boolean,

    private val fragment: ListeningFragment,

    private val selectedOption: Int
) {

    @Composable
    operator fun invoke(tabPositions: List<TabPosition>) {
        if (applyAnimIndicator) {
            fragment.Indicator(
                modifier = with(TabRowDefaults) {
                    // selectedOption must be a valid index into tabPositions, or the lookup
                    // throws; tabIndicatorOffset then places and sizes the indicator to match that
                    // tab.
                    Modifier.tabIndicatorOffset(tabPositions[selectedOption])
                }.padding(4.dp),
                color = ColorFFDDAF78,
                shape = RoundedCornerShape(100.dp),
            )
        }
    }
}
