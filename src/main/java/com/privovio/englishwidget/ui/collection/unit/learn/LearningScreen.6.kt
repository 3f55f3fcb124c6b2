package com.privovio.englishwidget.ui.collection.unit.learn

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionProgress
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF563C1C

/**
 * toast item area
 */
@Composable
fun LearningToastItem(
    toastCollection: CollectionItemModel,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(102.dp)
            .padding(horizontal = 23.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Fit scales the image to lie wholly inside this fixed 107x57dp box without cropping.
        Box(
            modifier = Modifier.size(107.dp, 57.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = toastCollection.pokedexImageUrl
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }

        Text(
            modifier = Modifier.padding(start = 15.dp),
            text = toastCollection.name,
            color = colorFF563C1C,
            fontSize = 16.nonScaledSp,
            fontWeight = FontWeight.W700,
            fontFamily = boldFontFamily
        )
    }
}

/** 下方單字收集系列列表 */
@Composable
fun LearningCollectionGroupTabItem(
    context: Context,
    modifier: Modifier,
    backgroundColor: Color = Color.White,
    pagerState: PagerState,
    collection: CollectionItemModel,
    onTabClick: (index: Int) -> Unit,
) {
    // The caller's modifier goes to the TabRow, not this Box. The Box always keeps its fixed 93dp
    // height.
    Box(
        modifier = Modifier
            .height(93.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The empty indicator and divider lambdas remove TabRow's default underline and separator.
        // Selection follows pagerState.currentPage, so swiping the pager moves the highlighted
        // tab.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            backgroundColor = backgroundColor,
            indicator = {},
            divider = {},
            tabs =
            {
                collection.items.forEachIndexed { index, item ->
                    val isCurrentPage = pagerState.currentPage == index
                    // Every progress state other than Lock counts as unlocked, so any new state
                    // added to CollectionProgress will show as unlocked.
                    val unlock = item.progress != CollectionProgress.Lock
                    // The tab index is the item's position in collection.items. It is compared
                    // with the pager page and passed to onTabClick, so pager pages must follow the
                    // same order. An empty list yields no tabs.
                    LearningCollectionTabItem(
                        context = context,
                        item = item,
                        isCurrentPage = isCurrentPage,
                        unlock = unlock,
                        isLastItem = index == collection.items.size - 1,
                        onTabClick = { onTabClick(index) }
                    )
                }
            }
        )
    }
}
