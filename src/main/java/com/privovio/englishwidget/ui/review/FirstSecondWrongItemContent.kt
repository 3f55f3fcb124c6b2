/*
 * Draws one row of the first-and-second-time wrong-word section. The entry at the index becomes a
 * WrongWordItem whose four click lambdas hand the same item, or its ttsUrl for voice, to the
 * constructor callbacks, and a full-width 1dp divider follows it. The items list supplies the row,
 * while firstSecondWrongList only decides where the dividers stop.
 */
package com.privovio.englishwidget.ui.review

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.ui.review.model.WrongWord
import com.privovio.englishwidget.ui.theme.ColorFFDADADA

class FirstSecondWrongItemContent(
    private val items: List<*>,
    private val firstSecondWrongList: List<*>,
    private val onWordClick: (WrongWord) -> Unit,
    private val onWrongWordCheckClick: (WrongWord) -> Unit,
    private val onVoiceClick: (String) -> Unit,
    private val onNoteClick: (WrongWord) -> Unit,
) {
    @Composable
    operator fun invoke(
        index: Int
    ) {
        // Throws if the entry is not a WrongWord or if the index is outside the list.
        val item = items[index] as WrongWord
        WrongWordItem(
            item,
            {
                onWordClick.invoke(item)
            },
            {
                onWrongWordCheckClick.invoke(item)
            },
            {
                onVoiceClick.invoke(item.wrongWordModel.word.ttsUrl)
            },
            {
                onNoteClick.invoke(item)
            }
        )

        // No divider after the last word of the list
        if (index != firstSecondWrongList.lastIndex) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = ColorFFDADADA,
                thickness = 1.dp
            )
        }
    }
}
