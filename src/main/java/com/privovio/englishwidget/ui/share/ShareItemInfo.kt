/*
 * Lists the share destinations, each pairing an icon drawable, a title string and the content
 * kinds it accepts as ShareTarget values. Instagram, Threads, FaceBook, Line and More accept both
 * TEXT and PHOTO, while Link accepts only TEXT and Download only PHOTO. Filtering entries by
 * typeList for one kind therefore drops Download for text and Link for photos.
 */
package com.privovio.englishwidget.ui.share

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class ShareItemInfo(
    @DrawableRes val resId: Int,
    @StringRes val titleResId: Int,
    val typeList: List<ShareTarget>,
) {
    Instagram(
        R.drawable.ic_ig,
        R.string.instagram,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
    Threads(
        R.drawable.ic_thread,
        R.string.threads,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
    FaceBook(
        R.drawable.ic_facebook,
        R.string.facebook,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
    Line(
        R.drawable.ic_line,
        R.string.line,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
    Link(
        R.drawable.ic_link,
        R.string.shared_link,
        listOf(ShareTarget.TEXT)
    ),
    Download(
        R.drawable.ic_download,
        R.string.download_image,
        listOf(ShareTarget.PHOTO)
    ),
    More(
        R.drawable.ic_more,
        R.string.others_label,
        listOf(ShareTarget.TEXT, ShareTarget.PHOTO)
    ),
}
