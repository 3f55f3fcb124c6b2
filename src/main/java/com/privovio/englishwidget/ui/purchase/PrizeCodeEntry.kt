/*
 * Produces optional RowScope content: a clickable, rounded label with a white outline that calls
 * onGetPrize, or nothing at all when the flag is false. The label's text is read from a string
 * resource, and the text is drawn bold and white at size 15 inside the outline.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText

/**
 * Returning the lambda lets a caller hand it to any RowScope content slot; the flag and callback
 * are captured when the lambda is built.
 */
internal fun prizeCodeEntry(
    showCMPrizeCodeEntry: Boolean,
    onGetPrize: () -> Unit
): @Composable RowScope.() -> Unit =
    {
        if (showCMPrizeCodeEntry) {
            // Modifier order matters here: padding comes before clickable and border, so the 15dp
            // end gap lies outside both the touch target and the outline.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        end = 15.dp
                    )
                    .clickable(onClick = onGetPrize)
                    .border(
                        width = 2.dp,
                        color = Color.White,
                        shape = RoundedCornerShape(15.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                BoldText(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            horizontal = 15.dp,
                            vertical = 5.dp
                        ),
                    text = getString(R.string.get_prize_code),
                    color = Color.White,
                    fontSize = 15
                )
            }
        }
    }
