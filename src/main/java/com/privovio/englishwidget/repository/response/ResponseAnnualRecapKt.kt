/*
 * Declares top-level resource ID lists used by the annual recap screens. Month lists map a month
 * index to a best or worst timeline image, and the result lists turn AnnualRecap.resultOfYear into
 * an image and a comment. JvmName fixes the class name Java sees for these values.
 */
@file:JvmName("ResponseAnnualRecapKt")

package com.privovio.englishwidget.repository.response

import com.privovio.englishwidget.R

/**
 * Eleven entries run January through November in order, so valid indices are 0 to 10.
 */
val bestMonthImageList = listOf(
    R.drawable.img_timeline_best_jan,
    R.drawable.img_timeline_best_feb,
    R.drawable.img_timeline_best_mar,
    R.drawable.img_timeline_best_apr,
    R.drawable.img_timeline_best_may,
    R.drawable.img_timeline_best_jun,
    R.drawable.img_timeline_best_july,
    R.drawable.img_timeline_best_aug,
    R.drawable.img_timeline_best_sep,
    R.drawable.img_timeline_best_oct,
    R.drawable.img_timeline_best_nov,
)

val worstMonthImageList = listOf(
    R.drawable.img_timeline_worst_jan,
    R.drawable.img_timeline_worst_feb,
    R.drawable.img_timeline_worst_mar,
    R.drawable.img_timeline_worst_apr,
    R.drawable.img_timeline_worst_may,
    R.drawable.img_timeline_worst_jun,
    R.drawable.img_timeline_worst_july,
    R.drawable.img_timeline_worst_aug,
    R.drawable.img_timeline_worst_sep,
    R.drawable.img_timeline_worst_oct,
    R.drawable.img_timeline_worst_nov,
)

/**
 * Five entries indexed by resultOfYear, position-aligned with getResultOfYearCommentResId.
 */
val getResultOfYearImageResId = listOf(
    R.drawable.img_review_result_hightoast,
    R.drawable.img_review_result_roast,
    R.drawable.img_review_result_suffle,
    R.drawable.img_review_result_white,
    R.drawable.img_review_result_egg,
)

/**
 * The comments are ordered s5 down to s1, so index 0 pairs the s5 comment with the first image.
 */
val getResultOfYearCommentResId = listOf(
    R.string.personal_recap_p5_result_comment_s5,
    R.string.personal_recap_p5_result_comment_s4,
    R.string.personal_recap_p5_result_comment_s3,
    R.string.personal_recap_p5_result_comment_s2,
    R.string.personal_recap_p5_result_comment_s1,
)
