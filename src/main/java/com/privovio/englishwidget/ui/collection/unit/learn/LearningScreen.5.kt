package com.privovio.englishwidget.ui.collection.unit.learn

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.share.AutoSizeText
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF9F9F9

// Tab item that shows a learning material with its image, title, lock and check marks.
// Clicking a locked item shows a toast instead of selecting it.
@Composable
fun LearningCollectionTabItem(
    context: Context,
    item: CollectionItemModel.Item,
    isSelect: Boolean,
    isUnlocked: Boolean,
    isLastItem: Boolean = false,
    onTabClick: () -> Unit
) {
    Tab(
        selected = isSelect,
        onClick = {
            if (isUnlocked) {
                onTabClick()
            } else {
                // A locked item never calls onTabClick, so the selection stays on the current tab
                // and only the toast appears.
                context.showToast(context.getString(R.string.materials_locked))
            }
        },
        content = {
            Box(
                modifier = Modifier.padding(start = 4.dp),
                contentAlignment = Alignment.TopStart

            ) {
                // The card is clipped before the background is drawn, so the fill gets the rounded
                // corners. The border uses the same 13dp shape so its outline follows the clipped
                // edge.
                Box(
                    modifier = Modifier
                        .padding(
                            horizontal = 12.dp,
                            vertical = 0.dp
                        )
                        .clip(RoundedCornerShape(13.dp))
                        .background(colorFFF9F9F9)
                        .border(
                            width = if (isSelect) {
                                // Only the selected item gets the 4dp border. Unselected items
                                // have a zero-width, transparent border, so they keep the same
                                // card size without a visible outline.
                                4.dp
                            } else 0.dp,
                            color = if (isSelect) {
                                colorFFDDAF78
                            } else {
                                Color.Transparent
                            },
                            shape = RoundedCornerShape(13.dp)
                        ),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // Only this column is dimmed for locked items. The check badge and the lock
                    // icon are drawn outside it, so they stay fully opaque.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 7.dp, bottom = 10.dp)
                            .alpha(
                                if (isUnlocked) {
                                    1f
                                } else {
                                    0.5f
                                }
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // ContentScale.Inside shrinks a large remote image to fit the 42dp width
                        // but never enlarges a small one.
                        Image(
                            painter = rememberAsyncImagePainter(
                                item.imageUrl
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .width(42.dp)
                                .padding(
                                    top = 7.dp,
                                ),
                            contentScale = ContentScale.Inside
                        )
                        AutoSizeText(
                            text = item.name,
                            modifier = Modifier.padding(
                                top = 5.dp,
                                bottom = 3.dp
                            ),
                            color = colorFF563C1C,
                            fontWeight = FontWeight.W700,
                            fontFamily = boldFontFamily,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            maxFontSize = 15
                        )
                    }
                    // The completion badge is drawn after the column, so it sits on top at the
                    // card's top-end corner. It depends only on isComplete(), not on whether the
                    // item is unlocked.
                    if (item.isComplete()) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_material_checked_background),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(22.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.Fit
                            )
                            // The check glyph is stacked over the 22dp background image. Its
                            // padding keeps it inset from the box edges.
                            Image(
                                painter = painterResource(id = R.drawable.ic_check_right_up),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(horizontal = 4.dp, vertical = 6.dp)
                                    .align(Alignment.Center),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }

                // The lock sits in the outer box, not in the dimmed card, so it shows at full
                // opacity over the faded image and title.
                if (!isUnlocked) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_group_lock),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .align(Alignment.TopCenter),
                        contentScale = ContentScale.Crop
                    )
                }

                // The arrow leads to the next item, so the last item has none. It aligns to the
                // outer box's end, in the 12dp gap beside the card.
                if (!isLastItem) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_triangle_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .align(Alignment.CenterEnd),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    )
}
