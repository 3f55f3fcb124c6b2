/*
 * Draws one sort option as a text row in a dropdown. A tap calls the select callback with that
 * option and then writes false to the shared expanded state. GroupFilterDropdownItemContent builds
 * a SpinnerItemContent and invokes it in the caller's RowScope, so both entry points share the
 * same drawing code.
 */
package com.privovio.englishwidget.ui.team.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.team.explore.model.TeamSort
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555

/**
 * expandedState belongs to the caller, and the click action writes false to it after the option is
 * selected.
 */
internal class SpinnerItemContent(
    private val item: TeamSort,
    private val onSelect: (TeamSort) -> Unit,
    private val expandedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Modifiers apply in order, so clickable and the white background come after the padding
        // and cover only the text area inside it, not the 24 by 10 dp margin.
        Text(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 24.dp, vertical = 10.dp)
                .clickable(
                    onClick = remember(onSelect, item, expandedState) {
                        // Remembered on the option, callback and state, so the same action
                        // instance is reused across recompositions until one of them changes.
                        SpinnerRowItemSelectAction(onSelect, item, expandedState)
                    }
                )
                .background(Color.White),
            text = item.text.getString(),
            color = colorFF555555,
            fontSize = 17.getNonScaledSp(),
            fontWeight = FontWeight.W500,
            fontFamily = boldFontFamily,
        )
    }
}

/** The row of one sort option in GroupFilterDropdownItems. */
@Composable
internal fun RowScope.GroupFilterDropdownItemContent(
    item: TeamSort,
    onSelect: (TeamSort) -> Unit,
    expanded: MutableState<Boolean>
) = SpinnerItemContent(item, onSelect, expanded)(this)
