package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD

/**
 * Renders one word card. index is zero-based and is shown one-based against total, so index 0 with
 * total 12 reads "1/12".
 */
@Composable
fun WordCardItem(
    word: Word,
    index: Int,
    total: Int,
    onWordClick: () -> Unit,
    onNoteClick: () -> Unit,
    onVoiceClick: () -> Unit
) {
    // The width is fixed, not measured from content, so long words or translations wrap inside
    // 285.dp. Taps on the card call onWordClick, except those caught by the inner clickable voice
    // and note columns.
    Card(
        modifier = Modifier
            .width(285.dp)
            .clickable {
                onWordClick()
            },
        shape = RoundedCornerShape(20.dp),
        backgroundColor = colorFFFFEDBD
    ) {
        // Card stacks its children, so this image is drawn first and fills the card behind the
        // Column that follows.
        Image(
            painter = painterResource(id = R.drawable.ic_bg_practice),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )

        // SpaceBetween places the counter at the top, the word block in the middle and the action
        // row at the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                modifier = Modifier.padding(top = 20.dp),
                text = "${index + 1}/${total}",
                color = colorFF563C1C,
                fontSize = getNonScaledSp(fontSize = 16),
                fontWeight = FontWeight.W600,
                fontFamily = boldFontFamily
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BoldText(
                    modifier = Modifier.padding(bottom = 40.dp),
                    text = word.text,
                    color = colorFF563C1C,
                    fontSize = 31
                )

                Text(
                    modifier = Modifier.padding(bottom = 15.dp),
                    text = word.type,
                    color = colorFF563C1C,
                    fontSize = getNonScaledSp(fontSize = 19),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )

                Text(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    text = word.translations,
                    color = colorFF563C1C,
                    fontSize = getNonScaledSp(fontSize = 19),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )
            }

            // 發音 與 筆記
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {

                // padding comes before clickable, so the 15.dp side gaps are outside the touch
                // area of this column.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .clickable {
                            onVoiceClick()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_volume),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier.padding(vertical = 11.dp),
                        text = getString(id = R.string.pronunciation_label),
                        color = colorFF563C1C,
                        fontSize = getNonScaledSp(fontSize = 14),
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily
                    )
                }

                // Like the voice column, the side padding sits outside the clickable area.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .clickable {
                            onNoteClick()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The star depends only on word.isInNotebook(). Tapping calls onNoteClick but
                    // does not change the icon by itself, so it updates only when a Word with the
                    // new notebook state is passed in.
                    Image(
                        painter = painterResource(
                            if (word.isInNotebook())
                                R.drawable.ic_group_star_selected
                            else
                                R.drawable.ic_group_star
                        ),
                        contentDescription = null
                    )
                    Text(
                        modifier = Modifier.padding(vertical = 11.dp),
                        text = getString(id = R.string.notes_label),
                        color = colorFF563C1C,
                        fontSize = getNonScaledSp(fontSize = 14),
                        fontWeight = FontWeight.W700,
                        fontFamily = boldFontFamily
                    )
                }

            }
        }
    }
}
