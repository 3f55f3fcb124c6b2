/*
 * Shows the collection's items as a tab row driven by a pager state whose starting page depends on
 * the user's progress.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.unit.learn.LearningCollectionGroupTabItem
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB

class CollectionPagerContent(
    private val collection: CollectionItemModel,
    private val activity: CollectionQuizAnswerActivity
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Start on the last completed item, or the last item once the collection is complete
        val showingIndex =
            if (collection.isComplete) {
                collection.items.lastIndex
            } else {
                // For items completed as [true, true, false] this gives 1. When no item is
                // complete, indexOfLast returns -1, which coerceAtLeast turns into page 0.
                collection.items.indexOfLast { it.isComplete }
                    .coerceAtLeast(0)
            }
        // rememberPagerState keeps the state across recompositions, so initialPage only sets the
        // first page shown. The page count lambda rereads the item list size each time it is
        // asked.
        val pagerState = rememberPagerState(
            initialPage = showingIndex,
            pageCount = {
                collection.items.size
            }
        )

        LearningCollectionGroupTabItem(
            context = activity,
            modifier = Modifier
                .fillMaxWidth()
                .height(83.dp),
            backgroundColor = colorFFFEF4DB,
            pagerState = pagerState,
            collection = collection,
            onTabClick = {

            }
        )

    }
}
