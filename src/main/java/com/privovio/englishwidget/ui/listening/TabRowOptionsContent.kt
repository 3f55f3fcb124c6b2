/*
 * Emits one tab item per option level for a tab row, giving each item a fixed-height modifier, a
 * label taken from the fragment's string resources, its selected state and the animation flag, and
 * passing selection back through the given callback.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.model.listening.OptionLevel
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

class TabRowOptionsContent(
    private val option: List<OptionLevel>,

    private val fragment: ListeningFragment,

    private val selectedOption: Int,

    private val applyAnimIndicator: Boolean,

    private val onItemSelected: (Int) -> Unit
) {

    @Composable
    operator fun invoke() {
        // Items follow list order, so an option's position in the list is the index reported on
        // selection.
        option.forEachIndexed { index, level ->
            val modifier: Modifier = Modifier
                .wrapContentWidth()
                .height(42.dp)
                .padding(vertical = 2.dp)

            // Exactly one item is selected while selectedOption is in range; none is selected when
            // it is out of range.
            val isSelected = index == selectedOption

            // level.description is used as a string resource id, so the label follows the app's
            // locale.
            val text = fragment.getString(level.description)

            fragment.TabOptionItem(
                modifier = modifier,
                index = index,
                isSelected = isSelected,
                isApplyAnimIndicator = applyAnimIndicator,
                contentColor = ColorFFDDAF78,
                text = text,
                onItemSelected = remember(onItemSelected) {
                    // Keyed on onItemSelected, so the wrapper is rebuilt only when the callback
                    // changes, which gives TabOptionItem a stable argument across recompositions.
                    TabRowSelectLambda(onItemSelected)
                }
            )
        }
    }
}
