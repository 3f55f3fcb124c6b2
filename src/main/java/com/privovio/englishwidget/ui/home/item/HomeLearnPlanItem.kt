/*
 * Renders a home-screen card with a streak header and a row of per-day learning counts.
 * LearnPlanItem formats continueDay into the header text, then lays out one cell per
 * DailyLearnItem in list order. Each cell is drawn by ToastCheckItem. It picks its box colours by
 * whether the count is zero, and its label by whether the record date is zero, today, or another
 * day.
 */
package com.privovio.englishwidget.ui.home.item

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.home.data.DailyLearnItem
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.color80000000
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF0F0F0
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD
import java.text.SimpleDateFormat

@Composable
private fun ToastCheckItem(item: DailyLearnItem) {
    // Starts as the month/day of recordDate (epoch millis) in the default locale, and is kept by
    // the else branch of the later when.
    var title = SimpleDateFormat("MM/dd").format(item.recordDate)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 38dp rounded box whose background and text colour switch only on count being
        // zero, not on its size.
        Column(
            modifier = Modifier
                .size(38.dp)
                .clip(
                    RoundedCornerShape(10.dp)
                )
                .background(if (item.count == 0) colorFFF0F0F0 else colorFFFFEDBD),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Caps the display width: 999 shows as "999", while 1000 or 1500 show as "999+".
            BoldText(
                text = if (item.count >= 1000) "999+" else item.count.toString(),
                textSize = 15,
                color = (if (item.count == 0) colorFF969696 else colorFF896335)
            )
        }
        title = when {
            // A zero recordDate is checked first, so it yields an empty label instead of the
            // formatted epoch date.
            item.recordDate == 0L -> {
                ""
            }

            DateUtils.isToday(item.recordDate) -> {
                getString(R.string.today)
            }

            else -> {
                title
            }
        }
        // The same isToday test drives both the "today" label and the highlight colour, so the two
        // always agree for a given item.
        Text(
            modifier = Modifier.padding(top = 3.dp),
            text = title,
            letterSpacing = 0.2.sp,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = if (DateUtils.isToday(item.recordDate)) {
                    colorFFDDAF78
                } else {
                    color80000000
                },
                fontSize = 10.getNonScaledSp(),
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily,
                lineHeight = 24.getNonScaledSp()
            )
        )
    }
}

@Composable
fun LearnPlanItem(continueDay: Int, dailyLearnItems: List<DailyLearnItem>) {
    // Background comes before both padding modifiers, so the white fill covers the 11dp top, 16dp
    // bottom and 24dp side insets.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(
                start = 0.dp,
                top = 11.dp,
                end = 0.dp,
                bottom = 16.dp
            )
            .padding(horizontal = 24.dp, vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Substitutes continueDay into the localized resource string via a format placeholder,
        // using the default locale.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = java.lang.String.format(
                getString(R.string.consecutive_daily_goal_accomplished),
                continueDay
            ),
            letterSpacing = 0.42.sp,
            style = TextStyle(
                color = color80000000,
                fontSize = 14.getNonScaledSp(),
                fontWeight = FontWeight.W500,
                fontFamily = boldFontFamily,
                lineHeight = 24.getNonScaledSp()
            )
        )
        // SpaceBetween pins the first and last cells to the inset edges and spreads the rest
        // evenly; with a single item it sits at the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 12.dp,
                    end = 0.dp,
                    bottom = 0.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Cells follow list order; an empty list leaves the row empty under the header.
            dailyLearnItems.forEach {
                ToastCheckItem(item = it)
            }
        }
    }
}
