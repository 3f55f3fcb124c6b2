/*
 * Lists the pages of the personal review timeline in declaration order, and each entry holds its
 * own display settings: title resource, text and value colours, an optional background drawable, a
 * background colour, a share flag and a ReportPageType. Only showShareButton and type have no
 * default. Entries that leave out the rest get titleId 0, backgroundResId null, backgroundColor
 * Unspecified and showBackgroundColor false.
 */
package com.privovio.englishwidget.ui.report.personal

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.report.overall.ReportPageType
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFFF753A

/**
 * 個人回顧頁面的主要頁面，包括背景
 *
 * @property titleId [Int]
 * @property textColor [Color]
 * @property valueTextColor [Color]
 * @property backgroundResId [Int]
 * @property backgroundColor [Color]
 * @property showShareButton [Boolean]
 * @property type [ReportPageType]
 * @property showBackgroundColor [Boolean]
 */
enum class PersonalReviewTimeLine(
    val titleId: Int = 0,
    val textColor:Color = colorFF896335,
    val valueTextColor: Color = colorFFFF753A,
    @DrawableRes val backgroundResId: Int? = null,
    val backgroundColor: Color = Color.Unspecified,
    val showShareButton: Boolean,
    val type: ReportPageType,
    val showBackgroundColor: Boolean = false
) {
    /**
     * PAGE_01 to PAGE_05 are shareable image pages that set no titleId, so each keeps 0.
     */
    PAGE_01(
        backgroundResId = R.drawable.img_timeline_bg_grid,
        showShareButton = true,
        type = ReportPageType.IMAGE_PAGE
    ),
    PAGE_02(
        backgroundResId = R.drawable.img_timeline_bg_grid,
        showShareButton = true,
        type = ReportPageType.IMAGE_PAGE
    ),
    PAGE_03(
        backgroundResId = R.drawable.img_timeline_bg_grid,
        showShareButton = true,
        type = ReportPageType.IMAGE_PAGE
    ),
    /**
     * PAGE_04 is the only page that uses the row background; the other image pages use the grid
     * one.
     */
    PAGE_04(
        backgroundResId = R.drawable.img_timeline_bg_row,
        showShareButton = true,
        type = ReportPageType.IMAGE_PAGE
    ),
    PAGE_05(
        backgroundResId = R.drawable.img_timeline_bg_grid,
        showShareButton = true,
        type = ReportPageType.IMAGE_PAGE
    ),
    /**
     * PAGE_06 is the only edit page and the only entry with a title, and it has no share button.
     * It sets no drawable, so backgroundResId stays null.
     */
    PAGE_06(
        titleId = R.string.overall_recap_title_p5,
        showShareButton = false,
        type = ReportPageType.EDIT_PAGE
    )
}
