/*
 * Draws the large winning-streak home-screen widget with Glance. When a state is present, it first
 * picks a background from today's achievement type and the hours value, and that choice then sets
 * the message, every image and every text colour. Over the background it shows a toast icon with
 * the streak count, a message line and a row of per-day icons with date labels. When the state is
 * null, only a rounded preview image is shown. The complete backgrounds are picked at random on
 * every composition, so repeated updates may show different artwork.
 */
package com.privovio.englishwidget.ui.widget.winningStreak.large

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentSize
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.model.winningStreak.AchieveType
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.widget.winningStreak.model.WidgetBackground
import com.privovio.englishwidget.ui.widget.winningStreak.model.WinningStreakBigWidgetState
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The state may be null. lastHour is only used when today is not a Toast day, and then only by
 * comparing it against the thresholds 1, 5, 7 and 9.
 */
@Composable
fun WinningStreakBigWidgetScreen(
    context: Context,
    modifier: GlanceModifier,
    state: WinningStreakBigWidgetState?,
    lastHour: Int
) {
    // wrapContentSize with CenterStart lets the overlay column sit on the left edge of the
    // background image inside the same Box.
    Box(modifier = modifier.wrapContentSize(), contentAlignment = Alignment.CenterStart) {
        // Members such as todayType, winDay and winningStreaks are read from the state inside this
        // block. The lambda ends in an if statement and yields Unit, so the preview image after
        // the elvis operator appears only when the state itself is null.
        state?.run {

            val todayType: AchieveType = todayType

            // A random "complete" background once today is done, otherwise one chosen by the hours left
            val widgetBackground: WidgetBackground =
                if (todayType == AchieveType.Toast) listOf(
                    WidgetBackground.Complete1,
                    WidgetBackground.Complete2,
                    WidgetBackground.Complete3
                ).random() else when {
                    // The branches are checked in order, so each one covers a half-open range. For
                    // example, 0 or any negative value gives NotWinOne, 3 gives NotWinFive, 8
                    // gives NotWinNine, and 9 or more gives NotWinTwelve.
                    lastHour < 1 -> WidgetBackground.NotWinOne
                    lastHour < 5 -> WidgetBackground.NotWinFive
                    lastHour < 7 -> WidgetBackground.NotWinSeven
                    lastHour < 9 -> WidgetBackground.NotWinNine
                    else -> WidgetBackground.NotWinTwelve
                }

            // remember has no keys, so this message is computed on the first composition and then
            // reused on recompositions, even if widgetBackground is later chosen differently.
            val resource: Int? by remember {
                mutableStateOf(
                    when (widgetBackground) {
                        // The when must be exhaustive over WidgetBackground. The three complete
                        // backgrounds and None all yield null, which the message Text turns into
                        // an empty string.
                        WidgetBackground.Complete1, WidgetBackground.Complete2, WidgetBackground.Complete3, WidgetBackground.None -> null
                        WidgetBackground.NotWinOne -> R.string.not_learning_really
                        WidgetBackground.NotWinFive -> R.string.not_learning_yet
                        WidgetBackground.NotWinSeven -> R.string.no_more_time
                        WidgetBackground.NotWinNine -> R.string.come_learn
                        WidgetBackground.NotWinTwelve -> R.string.study_time_up
                    }
                )
            }

            // The background is drawn first, so the Column below is layered over it in the Box.
            // Crop fills the bounds at the cost of trimming edges.
            Image(
                provider = ImageProvider(
                    resId = when (widgetBackground) {
                        WidgetBackground.Complete1 -> R.drawable.winning_streak_big_complete_1
                        WidgetBackground.Complete2 -> R.drawable.winning_streak_big_complete_2
                        WidgetBackground.Complete3 -> R.drawable.winning_streak_big_complete_3
                        WidgetBackground.NotWinOne -> R.drawable.winning_streak_big_in_one
                        WidgetBackground.NotWinFive -> R.drawable.winning_streak_big_in_five
                        WidgetBackground.NotWinSeven -> R.drawable.winning_streak_big_in_seven
                        WidgetBackground.NotWinNine -> R.drawable.winning_streak_big_in_nine
                        WidgetBackground.NotWinTwelve -> R.drawable.winning_streak_big_in_twelve
                        WidgetBackground.None -> R.drawable.winning_streak_big_preview
                    }
                ),
                contentDescription = "bigBackground",
                modifier = GlanceModifier,
                contentScale = ContentScale.Crop
            )

            // For None, only the background image is shown, with no count, message or day row.
            if (widgetBackground != WidgetBackground.None) {
                Column(
                    modifier = GlanceModifier
                        .fillMaxHeight()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Completed backgrounds use the normal toast icon and every other
                        // background uses the white one, matching the text colour choice below.
                        Image(
                            provider = ImageProvider(
                                resId = when (widgetBackground) {
                                    WidgetBackground.Complete1, WidgetBackground.Complete2, WidgetBackground.Complete3 -> R.drawable.ic_normal_toast
                                    else -> R.drawable.ic_white_toast
                                }
                            ),
                            contentDescription = null,
                            GlanceModifier.padding(vertical = 3.dp)
                        )
                        // The streak count uses colorFFDDAF78 on completed backgrounds and white
                        // otherwise, the same rule the date labels use.
                        Text(
                            text = winDay.toString(),
                            GlanceModifier.padding(start = 3.dp),
                            style = TextStyle(
                                color = ColorProvider(
                                    color = when (widgetBackground) {
                                        WidgetBackground.Complete1, WidgetBackground.Complete2, WidgetBackground.Complete3 -> colorFFDDAF78
                                        else -> Color.White
                                    }
                                ), fontSize = getNonScaledSp(28)
                            )
                        )
                    }

                    // A null message still renders an empty Text, so its bottom padding keeps the
                    // spacing above the day row.
                    Text(
                        text = resource?.run {
                            context.getString(this)
                        } ?: "",
                        modifier = GlanceModifier.padding(bottom = 8.dp),
                        style = TextStyle(
                            color = ColorProvider(color = Color.White),
                            fontSize = getNonScaledSp(13)
                        )
                    )

                    Row() {
                        // Each streak entry becomes one column holding an icon and a date label,
                        // laid out left to right in list order. An empty list leaves the row
                        // blank.
                        winningStreaks.forEach {
                            // A new formatter is built for each entry, using the default time zone
                            // and a fixed Taiwan locale. For example, a timestamp on the seventh
                            // of March formats as "03/07".
                            val date = SimpleDateFormat(
                                "MM/dd",
                                Locale.TAIWAN
                            ).run {
                                format(it.timeStamp)
                            }
                            Column(
                                modifier = GlanceModifier.padding(end = 7.dp),
                                verticalAlignment = Alignment.Bottom,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    provider = ImageProvider(
                                        resId = when (it.type) {
                                            // Toast, Shield and Flag each get their own icon, and
                                            // any other AchieveType falls back to the empty toast.
                                            AchieveType.Toast -> R.drawable.achieved_toast
                                            AchieveType.Shield -> R.drawable.ic_shield
                                            AchieveType.Flag -> R.drawable.ic_calendar_day_flag
                                            else -> R.drawable.ic_empty_toast
                                        }
                                    ),
                                    contentDescription = "",
                                    modifier = GlanceModifier.size(26.dp)
                                )
                                // A zero timestamp gives a blank label that keeps the column's
                                // height. A timestamp that DateUtils.isToday places on the current
                                // day shows the localized today string. Any other timestamp shows
                                // the MM/dd date.
                                Text(
                                    text = if (it.timeStamp == 0L) "" else if (DateUtils.isToday(
                                            it.timeStamp
                                        )
                                    ) context.getString(R.string.today) else date, GlanceModifier.padding(
                                        top = 3.dp
                                    ), style = TextStyle(
                                        color = ColorProvider(
                                            color = when (widgetBackground) {
                                                // This is the same colour rule as the streak count,
                                                // so the labels match the header on completed and
                                                // unfinished days alike.
                                                WidgetBackground.Complete1, WidgetBackground.Complete2, WidgetBackground.Complete3 -> colorFFDDAF78
                                                else -> Color.White
                                            }
                                        ), fontSize = getNonScaledSp(11), fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } ?: Image(
            provider = ImageProvider(resId = R.drawable.winning_streak_big_preview),
            contentDescription = "bigBackground",
            modifier = GlanceModifier.cornerRadius(20.dp),
            contentScale = ContentScale.Crop
        )
    }
}
