/*
 * Pairs each purchase introduction step with its drawable image resource.
 */
package com.privovio.englishwidget.ui.purchase.model

import androidx.annotation.DrawableRes
import com.privovio.englishwidget.R

/**
 * 付費介紹
 */
enum class PurchaseIntroductionV2(@DrawableRes val res: Int) {
    /**
     * Entry order sets each ordinal and the order that values() returns, so reordering these
     * entries reorders the images.
     */
    First(R.drawable.img_purchase_intro_01),
    Second(R.drawable.img_purchase_intro_02),
    Third(R.drawable.img_purchase_intro_03),
    Forth(R.drawable.img_purchase_intro_04),
    Fifth(R.drawable.img_purchase_intro_05),
}
