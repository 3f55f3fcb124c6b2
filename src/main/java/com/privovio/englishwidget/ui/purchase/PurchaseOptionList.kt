/*
 * Draws the subscription plan picker in two layouts, a vertical list and a horizontal carousel,
 * each showing one RecoverLifeItem per plan with a popular tag drawn over it. Both keep the chosen
 * PurchaseType in remembered local state that starts at OneYear, and pass each new choice to
 * onSelectedClick. The vertical list changes the choice on item taps, while the carousel changes
 * it whenever the pager's current page changes. Plan data and RecoverLife entries are matched by
 * position, so the lists passed in must line up.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.purchase.ProductPlan
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.RecoverLifeItem
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.getPurchaseType
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.purchase.model.FillHeartVipPlanUIStyle
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.ui.theme.colorFF555555

import kotlin.math.abs

import kotlinx.coroutines.flow.collectLatest

/**
 * Shows one row per recoverLifeList entry under a title. purchaseItems is read by the same index,
 * so it needs at least as many entries as recoverLifeList, and its last entry is passed to every
 * row as OneDayPlan.
 */
@Composable
fun PurchaseVerticalList(
    recoverLifeList: List<RecoverLife>,
    purchaseItems: List<ProductPlan> = listOf(),
    onSelectedClick: (PurchaseType) -> Unit = {}
) {
    // The selection survives recomposition because of remember. The initial OneYear value is not
    // sent to onSelectedClick; the caller first hears of a choice when a row is tapped.
    val selectedItem = remember { mutableStateOf(PurchaseType.OneYear) }
    // The list and the tag share this Box; the tag Box is declared second, so it draws on top of
    // the rows.
    Box(modifier = Modifier
        .padding(horizontal = 24.dp)
        .padding(top = 8.dp)) {
        Column {
            BoldText(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .align(Alignment.CenterHorizontally),
                text = "${getString(R.string.scholar_version)} ${getString(R.string.infinite_love)}",
                color = colorFF555555,
                fontSize = 16
            )
            LazyColumn(modifier = Modifier.padding(top = 10.dp)) {
                // A row is highlighted when the remembered type equals the type its RecoverLife
                // maps to through getPurchaseType.
                itemsIndexed(recoverLifeList) { index, item ->
                    RecoverLifeItem(
                        modifier = Modifier.padding(bottom = 14.dp),
                        recoverLife = item,
                        isSelected = selectedItem.value == item.getPurchaseType(),
                        productPlan = purchaseItems[index],
                        OneDayPlan = purchaseItems.last()
                    ) {
                        // Local state is set before the callback, so the highlight moves even if
                        // the caller does nothing with the event.
                        selectedItem.value = it
                        onSelectedClick.invoke(it)
                    }
                }
            }
        }
        // The tag sits at a fixed spot, 16dp down and 8dp in from the top-end corner. It does not
        // follow any particular plan's row.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 16.dp, end = 8.dp)
                .align(Alignment.TopEnd)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_popular_tag),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )
            // The fixed label is centred over the tag image, with padding that gives the image
            // room around the text.
            NormalText(
                text = "最受歡迎",
                fontSize = 14,
                color = Color.White,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 2.dp)
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * Shows the plans as a paged carousel in which the centred card is the selection, so swiping, not
 * tapping, chooses a plan.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PurchaseHorizontalList(
    recoverLifeList: List<RecoverLife>,
    purchaseItems: List<ProductPlan> = listOf(),
    onSelectedClick: (PurchaseType) -> Unit = {}
) {
    val selectedItem = remember { mutableStateOf(PurchaseType.OneYear) }
    Box(modifier = Modifier.padding(top = 8.dp)) {
        Column(modifier = Modifier.align(Alignment.TopCenter)) {
            BoldText(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .align(Alignment.CenterHorizontally),
                text = "${getString(R.string.scholar_version)} ${getString(R.string.infinite_love)}",
                color = colorFF555555,
                fontSize = 16
            )
            // The plans list is built with first{}, which throws NoSuchElementException if
            // purchaseItems has no OneMonth, OneYear or ThreeMonth entry. All three types must be
            // present.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Page order: one month, one year (initial page), three months
                val plans = listOf(
                    purchaseItems.first { it.type == PurchaseType.OneMonth },
                    purchaseItems.first { it.type == PurchaseType.OneYear },
                    purchaseItems.first { it.type == PurchaseType.ThreeMonth }
                )

                // Page 1 is the OneYear entry in plans, which matches the initial selectedItem, so
                // the starting card and the highlight agree.
                val pagerState = rememberPagerState(
                    initialPage = 1,
                    pageCount = {
                        purchaseItems.size
                    }
                )
                val itemWidth = 190.dp
                // Each side is padded by half the leftover width, so the current page is centred.
                // For example, on a 390dp screen, (390 − 190) / 2 = 100dp per side.
                val sidePadding = (LocalConfiguration.current.screenWidthDp.dp - itemWidth) / 2

                // snapshotFlow emits the current page at once and then on each change. Unlike the
                // vertical list, the starting page (OneYear) is reported to onSelectedClick as
                // soon as the effect starts. collectLatest drops a pending handler when the page
                // changes again.
                LaunchedEffect(pagerState) {
                    // 監聽滑動事件，當一頁被選中時，更新 UI 狀態
                    snapshotFlow { pagerState.currentPage }.collectLatest { page ->
                        selectedItem.value = plans[page].type
                        onSelectedClick.invoke(plans[page].type)
                    }
                }
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp),
                    contentPadding = PaddingValues(horizontal = sidePadding),
                    pageSize = PageSize.Fixed(itemWidth)
                ) { index ->
                    val productPlan = plans[index]
                    // The distance of this page from the centre, in pages, including the drag
                    // fraction. For example, with current page 1, fraction 0.3 and index 2, (1 −
                    // 2) + 0.3 = −0.7, and its absolute value is 0.7.
                    val pageOffset = abs(
                        ((pagerState.currentPage - index) + pagerState.currentPageOffsetFraction)
                            .coerceIn(-2f, 2f)
                    )
                    // With the clamp at 2, the scale stays between 0.7 and 1. A distance of 0.7
                    // gives 1 − 0.105 = 0.895.
                    val scale = 1f - (0.15f * pageOffset)
                    // 根據偏移量計算縮放比例，中間項目最大，兩側項目變小
                    Box(
                        modifier = Modifier
                            .width(190.dp)
                            .height(205.dp)
                            .graphicsLayer {
                                // graphicsLayer scales only the drawing. The Box keeps its
                                // 190×205dp layout size, so pages do not shift as they shrink.
                                scaleX = scale
                                scaleY = scale
                            }, contentAlignment = Alignment.Center
                    ) {
                        // The 190dp card is aligned to the bottom of the 205dp box, which leaves
                        // 15dp above it where the tag overhangs. recoverLifeList is indexed by
                        // page, so it must follow the same month, year, three-month order as
                        // plans. OneDayPlan here is plans.first(), the OneMonth plan.
                        RecoverLifeItem(
                            modifier = Modifier
                                .size(190.dp)
                                .align(Alignment.BottomCenter),
                            recoverLife = recoverLifeList[index],
                            isSelected = selectedItem.value == recoverLifeList[index].getPurchaseType(),
                            productPlan = plans[index],
                            OneDayPlan = plans.first(),
                            uiStyle = FillHeartVipPlanUIStyle.Horizontal
                        )
                        // The tag is drawn inside the OneYear page, so it scrolls and scales
                        // together with that card.
                        if (productPlan.type == PurchaseType.OneYear) {
                            Box(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .align(Alignment.TopCenter)
                            ) {
                                Image(
                                    painter = painterResource(R.drawable.ic_popular_tag),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .height(28.dp)
                                )
                                // The label comes from a string resource here, while the vertical
                                // list uses a fixed text.
                                NormalText(
                                    text = getString(R.string.most_popular),
                                    fontSize = 14,
                                    color = Color.White,
                                    modifier = Modifier
                                        .padding(horizontal = 12.dp, vertical = 4.dp)
                                        .align(Alignment.Center)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
