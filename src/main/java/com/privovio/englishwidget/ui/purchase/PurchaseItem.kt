/*
 * Renders one selectable subscription-plan card for a purchase screen, as a full-width row or a
 * centred tile depending on the style argument. PurchaseItem reads the plan's base price and
 * compares it against the base plan's monthly price. From that it derives a per-month price and a
 * percentage, which it hands to TextWithBackground for the pill badge and the monthly-price line.
 * Selection state is owned by the caller; the card only reports taps through onPurchaseClick with
 * its own PurchaseType. Two previews build a sample ProductPlan and show the card in each style.
 */
package com.privovio.englishwidget.ui.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.purchase.PhasePrice
import com.privovio.englishwidget.model.purchase.ProductOffer
import com.privovio.englishwidget.model.purchase.ProductPlan
import com.privovio.englishwidget.ui.purchase.model.FillHeartVipPlanUIStyle
import com.privovio.englishwidget.ui.purchase.model.PurchaseType
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFD6D6D6
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFF9F9F9
import com.privovio.englishwidget.ui.theme.regularFontFamily

/**
 * Draws the card for one purchaseType, highlighted when selected is true. basePlan supplies the
 * reference monthly price for the ratio; plan supplies the price and currency shown. Both may be
 * null: missing prices print as "null", and the ratio and monthly line are skipped.
 */
@Composable
fun PurchaseItem(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    basePlan: ProductPlan?,
    plan: ProductPlan?,
    purchaseType: PurchaseType,
    vipPlanUIStyle: FillHeartVipPlanUIStyle = FillHeartVipPlanUIStyle.Vertical,
    onPurchaseClick: (PurchaseType) -> Unit = {},
) {
    // Reference monthly price as a whole number, with the fraction truncated. It falls back to 0
    // when basePlan or any link in its price chain is null.
    val basePrice = basePlan?.baseOffer?.basePrice?.price?.toInt() ?: 0

    // The Vertical style stretches across the width and ignores the caller's modifier. Any other
    // style is sized by the caller's modifier and stacks its content centred.
    if (vipPlanUIStyle == FillHeartVipPlanUIStyle.Vertical) {
        // Clip comes before border, background and clickable so the fill and the press ripple stay
        // inside the 8dp rounded corners. Selection is signalled by a thicker, accent-coloured
        // border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 8.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = if (selected) {
                        2.dp
                    } else {
                        1.dp
                    },
                    color = if (selected) {
                        colorFFE3714D
                    } else {
                        colorFFD6D6D6
                    },
                    shape = RoundedCornerShape(8.dp)
                )
                .background(colorFFF9F9F9, RoundedCornerShape(8.dp))
                .clickable {
                    // The card reports only which plan was tapped. The caller must feed the new
                    // choice back through selected for the highlight to change.
                    onPurchaseClick.invoke(purchaseType)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the text block to the start and the radio button to the end of
            // the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Wraps its content so the price text takes only the width it needs next to the
                // radio button.
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(vertical = 12.dp)
                            .align(Alignment.CenterVertically),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The trailing space separates the plan label from the currency in the
                        // single combined line below. Types outside the three handled ones get the
                        // empty_content string instead of a label.
                        val changeString = when (purchaseType) {
                            PurchaseType.OneMonth -> {
                                "${getString(R.string.month_plan)} "
                            }

                            PurchaseType.ThreeMonth -> {
                                "${getString(R.string.season_plan)} "
                            }

                            PurchaseType.OneYear -> {
                                "${getString(R.string.year_plan)} "
                            }

                            else -> {
                                getString(R.string.empty_content)
                            }
                        }

                        // Label, currency and truncated price go in one line here, for example
                        // "<label> TWD 2400". A null currency or price prints as "null".
                        Text(
                            text = "${changeString}${plan?.currency} ${
                                plan?.baseOffer?.basePrice?.price?.toInt()
                            }",
                            color = colorFF555555,
                            fontSize = getNonScaledSp(16),
                            fontWeight = FontWeight.W700,
                            fontFamily = boldFontFamily
                        )
                        // Only multi-month plans get the savings line. OneMonth and any other type
                        // show just the price.
                        when (purchaseType) {
                            PurchaseType.ThreeMonth -> {
                                // Plan price as a percentage of paying the reference monthly price
                                // for three months, using float division. For example, 2400 / (999
                                // * 3) ≈ 0.8008, times 100 gives 80.08, which truncates to 80. It
                                // stays null when the plan has no base price.
                                val ratio =
                                    plan?.baseOffer?.basePrice?.let { ((it.price / (basePrice * 3)) * 100).toInt() }
                                // Equivalent monthly cost, truncated: 2400 / 3 = 800. It defaults
                                // to 0 when the price is missing.
                                val monthPrice = plan?.baseOffer?.basePrice?.run { (price / 3).toInt() } ?: 0
                                // Defaults to "TWD" when the plan has no currency. The style
                                // argument is left at its default, so the badge uses the inline
                                // row layout.
                                TextWithBackground(plan?.currency ?: "TWD", monthPrice, ratio)
                            }

                            PurchaseType.OneYear -> {
                                val ratio =
                                    plan?.baseOffer?.basePrice?.let { ((it.price / (basePrice * 12)) * 100).toInt() }
                                val monthPrice = plan?.baseOffer?.basePrice?.run { (price / 12).toInt() } ?: 0
                                TextWithBackground(plan?.currency ?: "TWD", monthPrice, ratio)
                            }

                            else -> {}
                        }
                    }
                }
                // A null onClick keeps the radio button from handling taps itself. Touches fall
                // through to the card's clickable, so the whole card acts as one target.
                RadioButton(
                    selected = selected,
                    onClick = null,
                    modifier = Modifier.padding(end = 8.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorFFE3714D,
                        unselectedColor = colorFFD6D6D6
                    )
                )
            }
        }

    } else {

        // The caller's modifier is used here, so the parent decides this tile's width and height.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = if (selected) {
                        2.dp
                    } else {
                        1.dp
                    },
                    color = if (selected) {
                        colorFFE3714D
                    } else {
                        colorFFD6D6D6
                    },
                    shape = RoundedCornerShape(8.dp)
                )
                .background(colorFFF9F9F9, RoundedCornerShape(8.dp))
                .clickable {
                    onPurchaseClick.invoke(purchaseType)
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Content is padded and centred inside the tile rather than filling it.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No trailing space is needed here because the label is drawn as its own Text
                // above the price.
                val changeString = when (purchaseType) {
                    PurchaseType.OneMonth -> {
                        getString(R.string.month_plan)
                    }

                    PurchaseType.ThreeMonth -> {
                        getString(R.string.season_plan)
                    }

                    PurchaseType.OneYear -> {
                        getString(R.string.year_plan)
                    }

                    else -> {
                        getString(R.string.empty_content)
                    }
                }

                Text(
                    text = changeString,
                    color = colorFF555555,
                    fontSize = getNonScaledSp(22),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )

                // The price is shown larger than the label and on its own line. A missing currency
                // or price shows as "null".
                Text(
                    text = "${plan?.currency} ${
                        plan?.baseOffer?.basePrice?.price?.toInt()
                    }",
                    color = colorFF555555,
                    fontSize = getNonScaledSp(28),
                    fontWeight = FontWeight.W700,
                    fontFamily = boldFontFamily
                )

                // Same derivation as the vertical branch, but vipPlanUIStyle is passed on so the
                // savings block stacks vertically to match the tile.
                when (purchaseType) {
                    PurchaseType.ThreeMonth -> {
                        // For a 12-month plan at 9000 against a reference of 999, the ratio is
                        // 9000 / 11988 ≈ 0.7508 → 75, and the per-month price is 9000 / 12 = 750.
                        val ratio =
                            plan?.baseOffer?.basePrice?.let { ((it.price / (basePrice * 3)) * 100).toInt() }
                        val monthPrice = plan?.baseOffer?.basePrice?.run { (price / 3).toInt() } ?: 0
                        TextWithBackground(plan?.currency ?: "TWD", monthPrice, ratio, vipPlanUIStyle)
                    }

                    PurchaseType.OneYear -> {
                        val ratio =
                            plan?.baseOffer?.basePrice?.let { ((it.price / (basePrice * 12)) * 100).toInt() }
                        val monthPrice = plan?.baseOffer?.basePrice?.run { (price / 12).toInt() } ?: 0
                        TextWithBackground(plan?.currency ?: "TWD", monthPrice, ratio, vipPlanUIStyle)
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * Shows the percentage badge and the per-month price for a multi-month plan. The label text comes
 * from string resources, so its wording depends on them.
 */
@Composable
fun TextWithBackground(
    currency: String,
    pricePerMonth: Int,
    discountRatio: Int?,
    vipPlanUIStyle: FillHeartVipPlanUIStyle = FillHeartVipPlanUIStyle.Vertical
) {

    // A null discountRatio renders nothing at all, including the monthly-price text. That happens
    // when the plan had no base price.
    discountRatio?.let { ratio ->
        if (vipPlanUIStyle == FillHeartVipPlanUIStyle.Vertical) {
            // In the Vertical style the badge comes first and the monthly price follows on the
            // same line, in smaller type.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 100dp corner radius exceeds the badge's height, so its ends become fully
                // rounded into a pill. The fill is the accent colour at 20% opacity.
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(100.dp))
                        .background(
                            colorFFE3714D.copy(alpha = 0.2f),
                            RoundedCornerShape(100.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(horizontal = 8.dp, vertical = 1.dp),
                        text = String.format(getString(R.string.discount_ratio), ratio),
                        color = colorFFE3714D,
                        fontSize = getNonScaledSp(12),
                        fontWeight = FontWeight.W700,
                        fontFamily = regularFontFamily
                    )
                }

                Text(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(horizontal = 2.dp, vertical = 1.dp),
                    text = "(${getString(R.string.month_plan)}${currency} ${pricePerMonth})",
                    color = colorFF969696,
                    fontSize = getNonScaledSp(14),
                    fontWeight = FontWeight.W700,
                    fontFamily = regularFontFamily
                )
            }
        } else {
            // In the other style the monthly price sits above the badge, and both use larger 18sp
            // text to suit the tile.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(horizontal = 2.dp, vertical = 1.dp),
                    text = "(${getString(R.string.month_plan)}${currency} ${pricePerMonth})",
                    color = colorFF969696,
                    fontSize = getNonScaledSp(18),
                    fontWeight = FontWeight.W700,
                    fontFamily = regularFontFamily
                )

                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .clip(RoundedCornerShape(100.dp))
                        .background(
                            colorFFE3714D.copy(alpha = 0.2f),
                            RoundedCornerShape(100.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(horizontal = 8.dp, vertical = 1.dp),
                        text = String.format(getString(R.string.discount_ratio), ratio),
                        color = colorFFE3714D,
                        fontSize = getNonScaledSp(18),
                        fontWeight = FontWeight.W700,
                        fontFamily = regularFontFamily
                    )
                }
            }


        }

    }

}

/**
 * Previews the Vertical style for a ThreeMonth card, reusing one sample plan as both plan and
 * basePlan.
 */
@Preview
@Composable
private fun PurchaseItemPreview(

) {
    // freeTrialRange is the leading number of the offer id: splitting on "-" gives "14" first,
    // which parses to 14.
    val mockProductPlanList = ProductPlan(
        id = "com.privovio.englishwidget.oneyear_999",
        planId = "oneyear999",
        offerId = "14-days-free-trial-year",
        freeTrialRange = "14-days-free-trial-year".split("-").first().toInt(),
        currency = "TWD",
        trialOffer = ProductOffer(
            null,
            PhasePrice(
                "NT$999",
                999F
            )
        ),
        baseOffer = ProductOffer(
            PhasePrice(
                "NT$0",
                0F
            ),
            PhasePrice(
                "NT$999",
                999F
            )
        )
    )

    // With the same plan passed as both arguments, the ratio compares the price against three
    // times itself, so the badge shows about 33.
    PurchaseItem(
        purchaseType = PurchaseType.ThreeMonth,
        onPurchaseClick = {},
        basePlan = mockProductPlanList,
        plan = mockProductPlanList
    )
}

/**
 * Same sample data as the vertical preview, rendered in the Horizontal tile style.
 */
@Preview
@Composable
private fun PurchaseItemHorizontalPreview(

) {
    val mockProductPlanList = ProductPlan(
        id = "com.privovio.englishwidget.oneyear_999",
        planId = "oneyear999",
        offerId = "14-days-free-trial-year",
        freeTrialRange = "14-days-free-trial-year".split("-").first().toInt(),
        currency = "TWD",
        trialOffer = ProductOffer(
            null,
            PhasePrice(
                "NT$999",
                999F
            )
        ),
        baseOffer = ProductOffer(
            PhasePrice(
                "NT$0",
                0F
            ),
            PhasePrice(
                "NT$999",
                999F
            )
        )
    )

    // No modifier is passed, so the tile wraps its content instead of taking a width from a parent
    // row.
    PurchaseItem(
        purchaseType = PurchaseType.ThreeMonth,
        onPurchaseClick = {},
        vipPlanUIStyle = FillHeartVipPlanUIStyle.Horizontal,
        basePlan = mockProductPlanList,
        plan = mockProductPlanList
    )
}
