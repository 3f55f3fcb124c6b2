/*
 * Draws one word row, with the word, its type and its translations on the left and star and
 * speaker icons on the right. The composable holds no state of its own. The caller passes the
 * strings, the notebook flag and three callbacks. Taps on either icon go to that icon's own
 * callback, and taps anywhere else on the row go to onWordClick.
 */
package com.privovio.englishwidget.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696

@Composable
fun EnglishToastWord(
    wordText: String,
    wordType: String,
    wordTranslations: String,
    isInNoteBook: Boolean,
    onWordClick: () -> Unit,
    onNoteClick: () -> Unit,
    onVoiceClick: () -> Unit
) {
    // The two weighted children split the full row width 7 to 3 between the text column and the
    // icon group.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onWordClick()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 11.dp)
                .weight(0.7f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(
                    bottom = 5.dp
                ),
                text = wordText,
                color = colorFF555555,
                fontSize = 17.getNonScaledSp(),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily
            )
            // Type and translations share one line joined by two spaces, so "noun" and "cat" give
            // "noun  cat"; an empty type leaves the line starting with those spaces.
            Text(
                text = "$wordType  $wordTranslations",
                color = colorFF969696,
                fontSize = 15.getNonScaledSp(),
                fontWeight = FontWeight.W400,
                fontFamily = boldFontFamily
            )
        }
        Row(
            modifier = Modifier
                .padding(15.dp)
                .weight(0.3f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // This clickable is nested inside the row's clickable, so a tap on the star reaches
            // onNoteClick and not onWordClick; the speaker icon below works the same way.
            Image(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(30.dp)
                    .clickable {
                        onNoteClick()
                    },
                contentDescription = null,
                painter = painterResource(
                    if (isInNoteBook) {
                        R.drawable.ic_group_star_selected
                    } else {
                        R.drawable.ic_group_star
                    }
                )
            )
            Image(
                modifier = Modifier
                    .size(30.dp)
                    .clickable {
                        onVoiceClick()
                    },
                contentDescription = null,
                painter = painterResource(
                    R.drawable.ic_volume
                )
            )
        }
    }
}
