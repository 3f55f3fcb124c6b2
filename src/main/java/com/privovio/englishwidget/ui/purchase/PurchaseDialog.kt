/*
 * Shows a dialog offering three subscription plans (yearly, quarterly, monthly), each with a price
 * read from the current locale and an upgrade button. A tap logs a click event, then passes the
 * plan to the view model's purchase call. The view model exposes three state flows: authority
 * events, a loading flag and a toast string id. PurchaseDialog collects them to log the purchase
 * outcome, dismiss the dialog on success, show toasts and draw a loading overlay. A lifecycle
 * observer starts the billing connection on resume and ends it on stop, and the layout is kept
 * stateless so the preview can render it without a view model.
 */
package com.privovio.englishwidget.ui.purchase

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.purchaseLocale
import com.privovio.englishwidget.extension.showToast
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.purchase.Plan
import com.privovio.englishwidget.tracking.purchase.PurchaseDetailEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.ui.share.ToastEnglishLoading
import com.privovio.englishwidget.ui.theme.colorFF65A3FF
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFF5E7D6
import com.privovio.englishwidget.ui.theme.colorFFF7D4CA
import com.privovio.englishwidget.ui.theme.colorFFFBF2E3
import java.util.Locale

/**
 * Entry point that wires the view model and logger, both resolved through Koin by default, to the
 * stateless layout. The PurchaseType-to-Plan mapping (OneMonth→Month, ThreeMonth→Season,
 * OneYear→Year) is repeated in three places, so all three copies must change together.
 */
@Composable
fun PurchaseDialog(
    model: PurchaseViewModel = koinViewModel(),
    onDismiss: () -> Unit,
    logger: AppUserLogger = get()
) {
    // Collecting these flows makes the dialog recompose whenever the view model emits, and the
    // effects and layout below react to the new values.
    val authorityEvent by model.authorityEvent.collectAsState()
    val isLoading by model.isLoading.collectAsState()
    val toastTextId by model.toastTextId.collectAsState()
    val context = LocalContext.current
    // Precondition: the composable must be hosted in an Activity context, because this cast throws
    // ClassCastException otherwise. Both purchase and startConnection are given this activity.
    val activity = context as Activity

    // Keyed on the event, so the block reruns only when a different value arrives. Success logs
    // and then dismisses, Fail only logs and leaves the dialog open, and every other value does
    // nothing here.
    LaunchedEffect(key1 = authorityEvent) {
        when (val event = authorityEvent) {
            AuthorityEvent.RestoreFail -> {

            }
            AuthorityEvent.RestoreSuccess -> {

            }
            is AuthorityEvent.Fail -> {
                // Used as an expression, this when must be exhaustive, so adding a PurchaseType
                // value stops compilation until a Plan is chosen for it here and in the other two
                // mappings.
                val plan = when (event.purchaseType) {
                    PurchaseType.OneMonth -> {
                        Plan.Month
                    }
                    PurchaseType.ThreeMonth -> {
                        Plan.Season
                    }
                    PurchaseType.OneYear -> {
                        Plan.Year
                    }
                }
                logger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribeHeartFailed(plan))
            }
            is AuthorityEvent.Success -> {
                val plan = when (event.purchaseType) {
                    PurchaseType.OneMonth -> {
                        Plan.Month
                    }
                    PurchaseType.ThreeMonth -> {
                        Plan.Season
                    }
                    PurchaseType.OneYear -> {
                        Plan.Year
                    }
                }
                logger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.SubscribeHeartSucceeded(plan))
                // Called after logging, so the success event is sent before the caller removes the
                // dialog from composition.
                onDismiss()
            }
            else -> Unit
        }
    }

    // 更新 toast 訊息
    LaunchedEffect(key1 = toastTextId) {
        // A null id means no toast. Because the effect is keyed on the id, setting the same id
        // twice in a row shows the toast only once.
        toastTextId?.let {
            context.getString(it).also(context::showToast)
        }
    }

    // The click event is logged before model.purchase starts, so a click is recorded even when the
    // purchase later fails.
    PurchaseDialogItem(
        upgrade = { purchaseType ->
            val plan = when (purchaseType) {
                PurchaseType.OneMonth -> {
                    Plan.Month
                }
                PurchaseType.ThreeMonth -> {
                    Plan.Season
                }
                PurchaseType.OneYear -> {
                    Plan.Year
                }
            }
            logger.logAndTriggerPurchaseEvent(PurchaseDetailEvent.UpgradeHeartClicked(plan))
            model.purchase(activity, purchaseType)
        },
        onDismiss = onDismiss,
        isLoading = isLoading
    )

    // When the observer is added while the screen is already resumed, the lifecycle replays events
    // up to its current state, so ON_RESUME arrives at once and the connection opens on first
    // show. A pause without a stop keeps the connection open, and the resume that follows calls
    // startConnection again with no endConnection in between.
    LifecycleStateItem(
        onResume = {
            model.startConnection(activity)
        },
        onStop = {
            model.endConnection()
        }
    )
}

@Composable
private fun LifecycleStateItem(
    onResume:() -> Unit,
    onStop:() -> Unit
) {
    // The event source is ignored, and every event other than ON_STOP and ON_RESUME falls through
    // to Unit.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }
            else -> Unit
        }
    }
}

/**
 * Ties a LifecycleEventObserver to the time this call stays in composition. Keying on owner means
 * a new owner disposes the old registration and registers on the new one. onDispose removes the
 * observer so no callbacks arrive after the dialog leaves.
 */
@Composable
fun ComposableLifecycle(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    DisposableEffect(owner) {
        val lifecycleEventObserver = LifecycleEventObserver { source, event ->
            onEvent(source, event)
        }
        owner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            owner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
}

/**
 * Pure layout with no view model access: prices come from the locale, and every action goes out
 * through the two callbacks, so the preview can render it.
 */
@Composable
private fun PurchaseDialogItem(
    upgrade: (PurchaseType) -> Unit,
    onDismiss: () -> Unit,
    isLoading: Boolean,
) {
        // Read on every recomposition. purchaseLocale supplies integer totals for each plan, which
        // are shown as they are and divided for the per-month lines.
        val locale = Locale.getDefault()
        val purchaseLocale = locale.purchaseLocale
        // Back presses and outside taps go to onDismiss. The success path in PurchaseDialog calls
        // the same callback.
        Dialog(
            onDismissRequest = { onDismiss() },
        ) {
            // Box stacks its children, so the loading overlay added last is drawn on top of the
            // plan column.
            Box(
                modifier = Modifier.height(IntrinsicSize.Min),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color.White),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Shared base for the three cards. Each card chains onto it in the same order:
                    // the outer margin first, so the border sits inside the 34dp inset; clip
                    // before background, so the fill follows the rounded corners; and the vertical
                    // padding last, so it falls inside the card.
                    val modifier = Modifier
                        .padding(horizontal = 34.dp)
                        .fillMaxWidth()

                    BoldText(
                        modifier = Modifier
                            .padding(top = 17.dp),
                        text = getString(R.string.oops_no_life),
                        color = colorFF65A3FF,
                        fontSize = 22,
                    )
                    Image(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .padding(horizontal = 34.dp),
                        painter = painterResource(id = R.drawable.no_life_purchse),
                        contentDescription = "",
                    )
                    // The card and the image both align TopStart in this Box, so the image
                    // overlaps the card's top-left corner. Matching 10dp top paddings line their
                    // top edges up.
                    Box(
                        modifier = Modifier.height(IntrinsicSize.Max),
                        contentAlignment = Alignment.TopStart
                    ) {
                        OneYearPurchaseItem(
                            modifier = modifier
                                .padding(
                                    top = 10.dp
                                )
                                .border(
                                    width = 3.dp,
                                    color = colorFFF7D4CA,
                                    shape = RoundedCornerShape(17.dp)
                                )
                                .clip(RoundedCornerShape(17.dp))
                                .background(colorFFFBF2E3)
                                .padding(vertical = 11.dp),
                            allPrice = purchaseLocale.oneYear,
                            upgrade = { upgrade(PurchaseType.OneYear) },
                        )
                        Image(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .height(80.dp),
                            painter = painterResource(id = R.drawable.toast_man),
                            contentDescription = "",
                            contentScale = ContentScale.FillHeight,
                        )
                    }
                    ThreeMonthPurchaseItem(
                        modifier = modifier
                            .padding(top = 8.dp)
                            .border(
                                width = 3.dp,
                                color = colorFFF5E7D6,
                                shape = RoundedCornerShape(17.dp)
                            )
                            .clip(RoundedCornerShape(17.dp))
                            .background(Color.White)
                            .padding(vertical = 11.dp),
                        allPrice = purchaseLocale.threeMonth,
                        upgrade = { upgrade(PurchaseType.ThreeMonth) },
                    )
                    OneMonthPurchaseItem(
                        modifier = modifier
                            .padding(top = 8.dp, bottom = 24.dp)
                            .border(
                                width = 3.dp,
                                color = colorFFF5E7D6,
                                shape = RoundedCornerShape(17.dp)
                            )
                            .clip(RoundedCornerShape(17.dp))
                            .background(Color.White)
                            .padding(vertical = 11.dp),
                        allPrice = purchaseLocale.oneMonth,
                        upgrade = { upgrade(PurchaseType.OneMonth) },
                    )
                }
                // Drawn over the cards only while isLoading is true, using the brown theme color.
                if (isLoading) {
                    ToastEnglishLoading(colorFF896335)
                }
            }
        }

}

/**
 * Row layout: a weighted spacer, the price, then a button with the same weight. The two equal
 * weights split the leftover width, which keeps the price between them. The 50dp spacer height
 * sets the row's minimum height.
 */
@Composable
private fun OneMonthPurchaseItem(
    modifier: Modifier = Modifier,
    allPrice: Int,
    upgrade: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(50.dp)
                .weight(1f)
        )
        // Built as the currency unit, then the number at size 28, then the frequency suffix; the
        // rest uses BoldText's size 14. For allPrice 150 the number "150" shows large between the
        // two smaller parts.
        val priceText = buildAnnotatedString {
            append(getString(R.string.currency_unit))
            withStyle(SpanStyle(fontSize = getNonScaledSp(28))) {
                append("$allPrice")
            }
            append(getString(R.string.monthly_frequency))
        }
        BoldText(
            annotatedString = priceText,
            color = colorFF896335,
            fontSize = 14,
        )
        UpgradeButton(
            modifier = Modifier.weight(1f),
            upgrade = { upgrade() }
        )
    }
}

/**
 * Same row layout as the monthly card, with a second line under the price giving the per-month
 * figure for the yearly total.
 */
@Composable
private fun OneYearPurchaseItem(
    modifier: Modifier = Modifier,
    allPrice: Int,
    upgrade: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(50.dp)
                .weight(1f)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val priceText = buildAnnotatedString {
                append(getString(R.string.currency_unit))
                withStyle(SpanStyle(fontSize = getNonScaledSp(28))) {
                    append("$allPrice")
                }
                append(getString(R.string.yearly_frequency))
            }
            BoldText(
                annotatedString = priceText,
                color = colorFFE3714D,
                fontSize = 14,
            )
            // Integer division truncates the remainder. For example, 1300 / 12 gives 108, since
            // 108.33 drops its fraction. The format string must take one integer argument, and
            // String.format without a locale uses the default locale.
            val otherPriceText = String.format(
                getString(R.string.only_83_monthly),
                allPrice / 12
            )
            BoldText(
                text = otherPriceText,
                color = colorFF896335,
                fontSize = 14,
            )
        }
        UpgradeButton(
            modifier = Modifier.weight(1f),
            upgrade = { upgrade() }
        )
    }
}

/**
 * Same layout as the yearly card, but the price column is centered horizontally and the per-month
 * figure divides the total by 3.
 */
@Composable
private fun ThreeMonthPurchaseItem(
    modifier: Modifier = Modifier,
    allPrice: Int,
    upgrade: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(50.dp)
                .weight(1f)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val priceText = buildAnnotatedString {
                append(getString(R.string.currency_unit))
                withStyle(SpanStyle(fontSize = getNonScaledSp(28))) {
                    append("$allPrice")
                }
                append(getString(R.string.quarterly_frequency))
            }
            BoldText(
                annotatedString = priceText,
                color = colorFFE3714D,
                fontSize = 14,
            )
            // Integer division again: 301 / 3 gives 100.
            val otherPriceText = String.format(getString(R.string.nt99_monthly), allPrice / 3)
            BoldText(
                text = otherPriceText,
                color = colorFF896335,
                fontSize = 14,
            )
        }
        UpgradeButton(
            modifier = Modifier.weight(1f),
            upgrade = { upgrade() }
        )
    }
}

/**
 * The caller's modifier, a weight in each card, is applied to both the Column and the text inside
 * it. The Column's IntrinsicSize.Min height keeps it as short as the pill.
 */
@Composable
private fun UpgradeButton(
    modifier: Modifier = Modifier,
    upgrade: () -> Unit,
) {
    Column(
        modifier = modifier.height(IntrinsicSize.Min),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping before clickable keeps the touch ripple inside the pill shape. Putting
        // clickable before background and padding makes the whole padded pill tappable.
        BoldText(
            modifier = modifier
                .clip(RoundedCornerShape(49.dp))
                .clickable(onClick = { upgrade() })
                .background(colorFFDDAF78)
                .padding(horizontal = 13.dp, vertical = 8.dp),
            text = getString(R.string.upgrade),
            color = Color.White,
            fontSize = 15,
        )
    }
}

/**
 * Renders with isLoading set to true so the overlay shows. The empty callbacks mean taps do
 * nothing in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun PurchaseDialogPreview() {
    PurchaseDialogItem(
        upgrade = {},
        onDismiss = {},
        isLoading = true
    )
}
