/*
 * Draws the compact winning-streak widget with Glance as a full background image, with a streak
 * counter and a short caption layered on top. With no state it shows only the rounded preview
 * image. Otherwise today's achievement type and lastHour select one WidgetBackground value. That
 * one value then drives the background drawable, the caption string, the toast icon and the
 * counter color, so a new background case must be handled in each of those when blocks.
 */
package com.privovio.englishwidget.ui.widget.winningStreak.min

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.widget.winningStreak.model.WidgetBackground
import com.privovio.englishwidget.ui.widget.winningStreak.model.WinningStreakMinWidgetState

@Composable
fun WinningStreakMinWidgetScreen(
    context: Context,
    modifier: GlanceModifier,
    state: WinningStreakMinWidgetState?,
    lastHour: Int
) {

    // Box stacks its children, so the Column composed after the background image is drawn over it,
    // aligned to the top center.
    Box(modifier = modifier.wrapContentSize(), contentAlignment = Alignment.TopCenter) {
        // A null state skips the overlay entirely and renders only the preview drawable, clipped
        // to 20dp rounded corners.
        if (state == null) {
            Image(
                provider = ImageProvider(R.drawable.winning_streak_min_preview),
                contentDescription = "bigBackground",
                modifier = GlanceModifier
                    .cornerRadius(20.dp)
            ,
                contentScale = ContentScale.Crop
            )
        } else {
            val todayType = state.todayType
            val background = when (todayType) {
                // A Toast day picks one of three complete backgrounds at random. The pick is
                // repeated every time this composable runs, so the image can differ between widget
                // updates.
                AchieveType.Toast -> listOf(
                    WidgetBackground.Complete1,
                    WidgetBackground.Complete2,
                    WidgetBackground.Complete3,
                ).random()
                else -> {
                    // The first matching threshold wins. Zero or negative gives NotWinOne, 1 to 4
                    // NotWinFive, 5 and 6 NotWinSeven, 7 and 8 NotWinNine, and 9 or more
                    // NotWinTwelve. For example, lastHour 6 fails < 1 and < 5 but meets < 7, so it
                    // gives NotWinSeven.
                    when {
                        lastHour < 1 -> WidgetBackground.NotWinOne
                        lastHour < 5 -> WidgetBackground.NotWinFive
                        lastHour < 7 -> WidgetBackground.NotWinSeven
                        lastHour < 9 -> WidgetBackground.NotWinNine
                        else -> WidgetBackground.NotWinTwelve
                    }
                }
            }
            // remember has no keys, so the caption id is computed from the background of the first
            // composition and kept on later ones. Complete backgrounds map to null, which leaves
            // the caption empty.
            val textId = remember {
                mutableStateOf(
                    when (background) {
                        WidgetBackground.NotWinOne -> R.string.not_learning_really
                        WidgetBackground.NotWinFive -> R.string.not_learning_yet
                        WidgetBackground.NotWinSeven -> R.string.no_more_time
                        WidgetBackground.NotWinNine -> R.string.come_learn
                        WidgetBackground.NotWinTwelve -> R.string.study_time_up
                        else -> null
                    }
                )
            }
            // Each background has its own drawable. Continuing the example, NotWinSeven shows
            // winning_streak_min_in_seven, paired with the no_more_time caption chosen above.
            Image(
                provider = ImageProvider(
                    when (background) {
                        WidgetBackground.NotWinOne -> R.drawable.winning_streak_min_in_one
                        WidgetBackground.NotWinFive -> R.drawable.winning_streak_min_in_five
                        WidgetBackground.NotWinSeven -> R.drawable.winning_streak_min_in_seven
                        WidgetBackground.NotWinNine -> R.drawable.winning_streak_min_in_nine
                        WidgetBackground.NotWinTwelve -> R.drawable.winning_streak_min_in_twelve
                        WidgetBackground.Complete1 -> R.drawable.winning_streak_min_complete_1
                        WidgetBackground.Complete2 -> R.drawable.winning_streak_min_complete_2
                        WidgetBackground.Complete3 -> R.drawable.winning_streak_min_complete_3
                        WidgetBackground.None -> R.drawable.winning_streak_min_preview
                    }
                ),
                contentDescription = "bigBackground",
                modifier = GlanceModifier
                ,
                contentScale = ContentScale.Crop
            )
            if (background != WidgetBackground.None) {
                // The overlay is a 60dp strip with 5dp of top padding. The Row below takes
                // whatever height the caption Text leaves through defaultWeight.
                Column(
                    modifier = GlanceModifier.height(60.dp).padding(top = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = GlanceModifier.defaultWeight(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            provider = ImageProvider(
                                when (background) {
                                    // Any of the three complete backgrounds gets the normal toast
                                    // icon, and every not-won background gets the white one. This
                                    // matches the counter color choice just below.
                                    WidgetBackground.Complete1, WidgetBackground.Complete2, WidgetBackground.Complete3 -> R.drawable.ic_normal_toast
                                    else -> R.drawable.ic_white_toast
                                }
                            ),
                            contentDescription = null,
                            modifier = GlanceModifier.size(26.dp),
                        )
                        // Shows the streak length winDay beside the icon, sized through
                        // getNonScaledSp. It is colored colorFFDDAF78 on complete backgrounds and
                        // white otherwise.
                        Text(
                            text = state.winDay.toString(),
                            modifier = GlanceModifier.padding(start = 3.dp),
                            style = TextStyle(
                                color = ColorProvider(
                                    when (background) {
                                        WidgetBackground.Complete1, WidgetBackground.Complete2, WidgetBackground.Complete3 -> colorFFDDAF78
                                        else -> Color.White
                                    }
                                ),
                                fontSize = getNonScaledSp(24),
                            )
                        )
                    }
                    // The caption id is resolved through context.getString only when it is
                    // non-null, and orEmpty turns the null case into an empty Text.
                    Text(
                        text = textId.value?.let { string ->
                            context.getString(string)
                        }.orEmpty(),
                        modifier = GlanceModifier.padding(top = 2.dp),
                        style = TextStyle(
                            color = ColorProvider(Color.White),
                            fontSize = getNonScaledSp(10),
                        )
                    )
                }
            }
        }
    }
}
