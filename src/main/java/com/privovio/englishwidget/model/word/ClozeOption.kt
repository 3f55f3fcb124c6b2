/*
 * Lists three options, each pairing a drawable resource with a string resource. The -1 constructor
 * defaults would apply only to an entry that leaves them out, and none of the three does.
 */
package com.privovio.englishwidget.model.word

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.englishwidget.R

/**
 * 哪個功能開啟測驗
 */
enum class ClozeOption(
    @DrawableRes
    val drawableRes: Int = -1,
    @StringRes
    val title: Int = -1
) {
    TestCount(
        drawableRes = R.drawable.ic_cloze_desc_01,
        title = R.string.cloze_feature_desc_01
    ),
    NewDish(
        drawableRes = R.drawable.ic_cloze_desc_02,
        title = R.string.cloze_feature_desc_02
    ),
    Prize(
        drawableRes = R.drawable.ic_cloze_desc_03,
        title = R.string.cloze_feature_desc_03
    )
}
