/*
 * Small composables for the battle screen: a title, a head photo with its frame, stat values for
 * the best streak, the win rate and the correct rate, and a go-battle bar. Each one is a thin
 * wrapper around BoldText or Coil's AsyncImage with fixed colors, sizes and placeholder images.
 * Screens combine them by passing only a value or a URL.
 */
package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF555555
import com.privovio.englishwidget.ui.theme.ColorFF8A7AB1
import com.privovio.englishwidget.ui.theme.ColorFFB67EEF

// Title of the battle page's top bar.
@Composable
internal fun BrownTitle() {
    BoldText(
        text = getString(R.string.word_battle),
        color = ColorFF8A7AB1,
        size = 18
    )
}

// The user's round head photo; the default avatar while loading or without a photo.
@Composable
internal fun HeadPhotoImage(modifier: Modifier = Modifier, url: String) {
    // clip comes after size, so the 80 dp square is cut into a circle. The bottom padding is the
    // same 15 dp that FrameImage uses.
    AsyncImage(
        model = url,
        contentDescription = "",
        modifier = modifier
            .padding(bottom = 15.dp)
            .size(80.dp)
            .clip(CircleShape),
        placeholder = painterResource(id = R.drawable.ic_group_me),
        error = painterResource(id = R.drawable.ic_group_me),
    )
}

// The avatar frame drawn over the head photo; nothing is drawn for an empty url.
@Composable
internal fun FrameImage(modifier: Modifier = Modifier, url: String) {
    // Returning before AsyncImage also skips the mock_head placeholder, which would otherwise show
    // for an empty url.
    if (url.isEmpty()) return
    // The 92 by 120 dp box is taller than it is wide. ContentScale.FillHeight scales the image to
    // the box height and lets its width follow the aspect ratio.
    AsyncImage(
        model = url,
        contentDescription = "",
        modifier = modifier
            .padding(bottom = 15.dp)
            .size(width = 92.dp, height = 120.dp),
        placeholder = painterResource(id = R.drawable.mock_head),
        error = painterResource(id = R.drawable.mock_head),
        contentScale = ContentScale.FillHeight,
    )
}

// The week's highest winning streak, e.g. "3 wins".
@Composable
internal fun weekHighestContent(winStreak: Int) {
    // streak_win_num is used as a format string, so it needs one integer placeholder for
    // winStreak.
    BoldText(
        text = getString(R.string.streak_win_num).format(winStreak),
        color = ColorFFB67EEF,
        size = 20,
    )
}

// A rate given as a fraction, shown with one decimal: 0.756 as "75.6%".
@Composable
internal fun battleWinRateContent(winRate: Double) {
    // format uses the default locale, so the decimal separator can be a comma. Rounding is
    // half-up, so 0.8567 shows as 85.7%.
    BoldText(
        text = "${"%.1f".format(winRate.times(100))}%",
        color = ColorFF555555,
        size = 20,
    )
}

/**
 * Formats the same way as battleWinRateContent, for the correct rate fraction: 0.9 shows as 90.0%.
 */
@Composable
internal fun correctRateContent(correctRate: Double) {
    BoldText(
        text = "${"%.1f".format(correctRate.times(100))}%",
        color = ColorFF555555,
        size = 20,
    )
}

// "Go battle" entry shown as a rounded purple bar.
@Composable
internal fun DirectToWinItem(modifier: Modifier = Modifier) {
    // clip comes before background, so the purple fill gets the 12 dp rounded corners. The padding
    // after background keeps the spacing inside the colored area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(ColorFFB67EEF)
            .padding(horizontal = 25.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        BoldText(
            text = getString(R.string.go_battle),
            color = Color.White,
            size = 16
        )
    }
}
