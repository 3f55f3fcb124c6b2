/*
 * Groups sub-destinations under a parent platform, with each entry holding the parent's title
 * string, a start and end color, and the ordered ShareTo options offered under it. FaceBook gives
 * both color ends the same value, while Instagram gives two different ones. Only FaceBook and
 * Instagram have such groups, with three and two options respectively.
 */
package com.privovio.englishwidget.ui.share

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.theme.ColorFF1977F3
import com.privovio.englishwidget.ui.theme.ColorFFBB3C95
import com.privovio.englishwidget.ui.theme.ColorFFFD7F42

enum class ShareItemTarget(
    @StringRes val parentStringId: Int,
    val startColor: Color,
    val endColor: Color,
    val targetOption: List<ShareTo>,
) {
    FaceBook(
        parentStringId = R.string.facebook,
        startColor = ColorFF1977F3,
        endColor = ColorFF1977F3,
        targetOption = listOf(
            ShareTo.FacebookTimeLine,
            ShareTo.FacebookPost,
            ShareTo.FacebookMessenger,
        )
    ),
    Instagram(
        parentStringId = R.string.instagram,
        startColor = ColorFFFD7F42,
        endColor = ColorFFBB3C95,
        targetOption = listOf(
            ShareTo.IGPost,
            ShareTo.IGMessenger,
        )
    )
}
