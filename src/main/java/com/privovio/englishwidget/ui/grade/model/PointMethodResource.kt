/*
 * Maps each way to earn points to its string and drawable resource ids.
 */
package com.privovio.englishwidget.ui.grade.model

import androidx.annotation.DrawableRes
import com.privovio.englishwidget.R

/**
 * content is nullable because Review has no content string, so readers must handle null.
 */
enum class PointMethodResource(val title: Int, val content: Int?, @DrawableRes val icon: Int) {
    CollectToast(R.string.collect_toast, R.string.acquire_material, R.drawable.ic_rank_toast),
    Battle(R.string.word_battle, R.string.win_once, R.drawable.green_yellow_vs),
    Review(R.string.review, null, R.drawable.word_book)
}
