/*
 * Builds the purchase screen from Compose parts: a Scaffold whose top bar holds the back icon and
 * an optional prize code action, and a LazyColumn filled by lazyColumnContent with the plans and
 * the links. PurchaseIntroductionItem keeps the only local state, the selected plan, and hands it
 * to onPurchaseClick when the upgrade button is tapped. The other composables here are text blocks
 * and the two policy links. The type extension maps a ProductPlan back to its PurchaseType by
 * product id.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.purchase.ProductPlan
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.purchase.model.PurchaseIntroductionV2
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * Paywall content of PurchaseActivity (missing from the first commit; written from its caller and
 * the pieces it is built from: the title lambda in ComposableSingletons, PurchaseScreenBackIcon,
 * prizeCodeEntry and lazyColumnContent). Only the product plans Play returned are listed.
 */
@Composable
fun PurchaseScreen(
    productDetailList: List<ProductPlan>,
    onClickClose: () -> Unit,
    onClickPurchase: (PurchaseType) -> Unit,
    onClickNoPermission: () -> Unit,
    onClickRefund: () -> Unit,
    isShowCMPrizeCodeEntryStatus: Boolean,
    onClickCMPrizeCode: () -> Unit
) {
    // The callbacks pass straight through to the top bar and to lazyColumnContent. The prize code
    // action is remembered per onClickCMPrizeCode, so recomposition reuses it unless that callback
    // changes.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    BoldText(
                        text = getString(R.string.upgrade_top_student_variant),
                        color = Color.White,
                        fontSize = 21
                    )
                },
                navigationIcon = { PurchaseScreenBackIcon(onBackClick = onClickClose) },
                actions = prizeCodeEntry(
                    isShowCMPrizeCodeEntryStatus,
                    remember(onClickCMPrizeCode) { PurchaseScreenPrizeAction(onClickCMPrizeCode) }
                ),
                backgroundColor = colorFFDDAF78
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            content = lazyColumnContent(
                productList = productDetailList,
                onPurchaseClick = onClickPurchase,
                onNoAuthClick = onClickNoPermission,
                onRecoverPurchaseClick = onClickRefund
            )
        )
    }
}

/**
 * Introduction pager with its page dots, then one PurchaseItem per loaded plan (year, season,
 * month) and the upgrade button, which buys the selected plan. The one-month plan is the base of
 * the discount ratios.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PurchaseIntroductionItem(
    productList: List<ProductPlan>,
    onPurchaseClick: (PurchaseType) -> Unit
) {
    // Both the pager's page count and the number of dots come from this array, so adding an
    // introduction adds a page and a dot together.
    val introductions = PurchaseIntroductionV2.values()
    val pagerState = rememberPagerState(pageCount = { introductions.size })
    val coroutineScope = rememberCoroutineScope()
    // The selection survives recomposition. It starts on OneYear and changes only when a listed
    // PurchaseItem reports its type.
    var selected by remember { mutableStateOf(PurchaseType.OneYear) }
    // The discount base plan. It is null when the one-month product was not loaded, and
    // PurchaseItem then receives that null.
    val basePlan = productList.find { it.id == PurchaseType.OneMonth.productId }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each page draws the image resource of the matching introduction, scaled to the full
        // width.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            Image(
                painter = painterResource(id = introductions[page].res),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // One clickable dot per introduction; tapping dot i scrolls the pager to page i.
            introductions.indices.forEach { index ->
                Column(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .clickable(
                            onClick = remember(pagerState, index) {
                                // Remembered per pager state and index, so recompositions reuse
                                // the handler. It captures coroutineScope, so the scroll is
                                // cancelled if this item leaves the composition.
                                PurchaseIntroductionScrollAction(coroutineScope, pagerState, index)
                            }
                        )
                ) {
                    PurchaseIntroductionIndicator(pagerState, index)
                }
            }
        }
        Column(modifier = Modifier.padding(horizontal = 24.dp)) {
            // Rows appear in a fixed order: year, three months, month. A type whose product id is
            // not in productList is skipped, so with only the month plan loaded, one row shows.
            // Tapping a row only selects it.
            listOf(PurchaseType.OneYear, PurchaseType.ThreeMonth, PurchaseType.OneMonth).forEach { type ->
                productList.find { it.id == type.productId }?.let { plan ->
                    PurchaseItem(
                        selected = selected == type,
                        basePlan = basePlan,
                        plan = plan,
                        purchaseType = type,
                        onPurchaseClick = { selected = it }
                    )
                }
            }
        }
        // Enabled as soon as any plan is loaded. The tap sends the selected PurchaseType, not a
        // ProductPlan.
        ToastEnglishButton(
            modifier = Modifier.padding(vertical = 12.dp),
            text = getString(R.string.upgrade),
            enable = productList.isNotEmpty(),
            onClick = { onPurchaseClick(selected) }
        )
    }
}

/** Subscription notes: header, period and billing notice. */
@Composable
internal fun PurchaseAdvise() {
    // Three stacked texts: a bold header and two grey notes aligned to the start.
    Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) {
        BoldText(text = getString(R.string.purchase_notes_header), color = colorFF555555, fontSize = 16)
        NormalText(text = getString(R.string.subscription_period), color = colorFF969696, textAlign = TextAlign.Start)
        NormalText(text = getString(R.string.monthly_billing_notice), color = colorFF969696, textAlign = TextAlign.Start)
    }
}

/** Free-trial note: a trial from the Play offer turns into the paid plan unless cancelled. */
@Composable
internal fun AuthAdvise() {
    // A single grey line aligned to the start, with the same 24 dp side padding as the other
    // notes.
    NormalText(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
        text = getString(R.string.upgrade_with_free_trial),
        color = colorFF969696,
        textAlign = TextAlign.Start
    )
}

/** How the membership right is bound: to the logged-in member, per purchase unit. */
@Composable
internal fun AuthInstructionItem() {
    // Same styling as AuthAdvise; only the string differs.
    NormalText(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
        text = getString(R.string.purchase_unit_info),
        color = colorFF969696,
        textAlign = TextAlign.Start
    )
}

/** The two links at the bottom: "purchased but no access" and "restore purchase". */
@Composable
internal fun PurchasePolicyItem(
    onNoAuthClick: () -> Unit,
    onRecoverPurchaseClick: () -> Unit
) {
    // SpaceEvenly spreads the two links across the full width with equal gaps around them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Each link is clickable only within its own text bounds, so taps between the links do
        // nothing.
        NormalText(
            modifier = Modifier.clickable(onClick = onNoAuthClick),
            text = getString(R.string.purchased_no_access_query),
            color = colorFF555555
        )
        NormalText(
            modifier = Modifier.clickable(onClick = onRecoverPurchaseClick),
            text = getString(R.string.restore_purchase),
            color = colorFF555555
        )
    }
}

/** The plan's PurchaseType, matched by its Play product id. */
val ProductPlan.type: PurchaseType
    get() = PurchaseType.values().first { it.productId == id }
