/*
 * Draws one level entry on the collection map as a column whose contents depend on the level's
 * progress. When the level's progress is Lock, a centered clickable image with "jump here" text
 * laid over it sits above the flag, and tapping the image passes the level's MapCollection to
 * onJumpClick. For any other level only the flag is drawn. The caller's modifier styles the flag,
 * not the whole column.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

@Composable
internal fun JumpLevelItem(
    modifier: Modifier = Modifier,
    mapCollection: MapCollection? = null,
    flagText: String,
    color: Color,
    flagLineColor: Color,
    onJumpClick: (MapCollection) -> Unit
) {
    // The column always uses its own full-width modifier, so the caller's modifier reaches only
    // CollectionFlagItem below.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A locked level shows a "jump here" button above its flag
        when (mapCollection?.collectionItemModel?.progress) {
            // Only Lock draws the button. A null mapCollection, a null collectionItemModel or a
            // null progress makes the subject null and takes the empty else branch.
            CollectionProgress.Lock -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The image and the text share the centered Box. The image has 16dp top
                    // padding and the text 3dp, so the text is drawn over the image.
                    Image(
                        painter = painterResource(R.drawable.ic_union),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .background(color = Color.Transparent)
                            .clickable {
                                // This branch needs a non-null mapCollection, so the let always
                                // runs and hands the callback the same collection this item was
                                // built with.
                                mapCollection?.let(onJumpClick)
                            }
                    )
                    Text(
                        text = getString(R.string.jump_here),
                        modifier = Modifier
                            .padding(top = 3.dp)
                            .align(Alignment.Center),
                        letterSpacing = 0.2.sp,
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = colorFFDDAF78,
                            fontSize = 16.getNonScaledSp(),
                            fontWeight = FontWeight(900),
                            fontFamily = boldFontFamily,
                            lineHeight = 16.getNonScaledSp()
                        )
                    )
                }
            }
            else -> {}
        }
        // Drawn for every progress value, with an empty flagPosition lambda.
        CollectionFlagItem(
            modifier = modifier,
            flagText = flagText,
            color = color,
            flagLineColor = flagLineColor,
            flagPosition = { }
        )
    }
}
