/*
 * Draws the pinned word-review heading of the result list as full-width bold white text on a fixed
 * background color.
 */
package com.privovio.englishwidget.ui.userLevel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

class ScreenStickyHeader(
    private val activity: UserLevelResultActivity,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Background comes before padding in the modifier chain. The 11 dp vertical padding
        // therefore sits inside the colored band, making the band taller than the text.
        BoldText(
            text = activity.getString(R.string.word_review),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorFFDDAF78)
                .padding(horizontal = 0.dp, vertical = 11.dp),
            color = Color.White,
            fontSize = 19
        )
    }
}
