/*
 * Pairs each of six constants with a fixed Chinese label and a string resource id. Callers can use
 * the literal text or the localized resource.
 */
package com.privovio.englishwidget.ui.learn.model

import com.privovio.englishwidget.R

enum class ToeicCertTextId (val text : String, val textId : Int){
    NoPlanTextId("目前沒有考多益的打算", R.string.no_toeic_plan),
    OrangeCertTextId("橘色證書", R.string.orange_certificate),
    BrownCertTextId("棕色證書", R.string.brown_certificate),
    GreenCertTextId("綠色證書", R.string.green_certificate),
    BlueCertTextId("藍色證書", R.string.blue_certificate),
    GoldCertTextId("金色證書", R.string.gold_certificate)
}
