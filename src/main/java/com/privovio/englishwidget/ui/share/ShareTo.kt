/*
 * Enumerates the individual share options under Facebook and Instagram, each with an icon
 * drawable, a label string and the content kinds it accepts. FacebookTimeLine is the only option
 * limited to PHOTO, and the other four take both TEXT and PHOTO.
 */
package com.privovio.englishwidget.ui.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class ShareTo(
    @DrawableRes val resId: Int,
    @StringRes val stringId: Int,
    val typeList: List<ShareTarget>,
) {
    FacebookTimeLine(
        R.drawable.fb_timeline,
        R.string.fb_timeline,
        listOf(ShareTarget.PHOTO)
    ),
    FacebookPost(
        R.drawable.fb_post,
        R.string.fb_post,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
    FacebookMessenger(
        R.drawable.fb_messager,
        R.string.fb_messenger,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
    IGPost(
        R.drawable.ig_post,
        R.string.ig_post,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
    IGMessenger(
        R.drawable.ig_messager,
        R.string.ig_messenger,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    )
}
