/*
 * Lists the avatar pages, each with a string-resource title.
 */
package com.privovio.englishwidget.ui.profile.avatar

import androidx.annotation.StringRes
import com.privovio.englishwidget.R

enum class AvatarPageType(@StringRes val titleId: Int) {
    MISSION(R.string.mission),
    GRADE_BATTLE(R.string.grade_battle)
    ;

    /**
     * Equals ordinal, so MISSION is 0, GRADE_BATTLE is 1; reordering constants changes them.
     */
    val index: Int = ordinal
}
