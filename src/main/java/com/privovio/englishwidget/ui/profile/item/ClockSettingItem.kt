/*
 * Draws a reminder-settings panel: a white card with a slider that picks a daily reminder time,
 * and below it a tappable row that shows whether notification reminders are on. All state is
 * hoisted: the slider position comes in as process, and moves, the confirm button and row taps are
 * reported through the callbacks. The slider value counts minutes after 06:00, and
 * translateToReadTime turns it into the HH:mm text shown on the card by way of getCalendar.
 */
package com.privovio.englishwidget.ui.profile.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFD8D8D8
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFDEDEDE
import java.text.SimpleDateFormat
import java.util.Calendar

@Composable
fun ClockSettingItem(
    process: Int,
    isOpenNotification: Boolean,
    isOpenCalendar: Boolean,
    openNotification: () -> Unit,
    openCalendar: () -> Unit,
    onValueChange: (Int) -> Unit,
    confirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 21.dp)
            .padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RemindItem has no weight, so it takes its own height; the remaining height is split 9:1
        // between this card and the trailing Spacer.
        ClockSelectItem(
            modifier = Modifier.weight(0.9f),
            process = process,
            onValueChange = onValueChange,
            confirm = confirm
        )
        RemindItem(
            modifier = Modifier.padding(top = 16.dp),
            imageId = R.drawable.svg_bell,
            textId = R.string.notiofication_remind,
            isOpen = isOpenNotification,
            click = openNotification
        )
        Spacer(modifier = Modifier.weight(0.1f))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ClockSelectItem(
    modifier: Modifier = Modifier,
    process: Int,
    onValueChange: (Int) -> Unit,
    confirm: () -> Unit
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(21.dp))
            .background(Color.White)
            .padding(21.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.resource_bg_toast),
                contentDescription = ""
            )
            BoldText(
                text = String.format(getString(id = R.string.daily_reminder), translateToReadTime(process)),
                color = colorFF896335,
                size = 29
            )
        }

        Slider(
            value = process.toFloat(),
            onValueChange = { tmp ->
                onValueChange(tmp.toInt())
            },
            colors = SliderDefaults.colors(
                thumbColor = colorFFDDAF78,
                activeTrackColor = colorFFDDAF78,
                inactiveTrackColor = colorFFDEDEDE,
            ),
            track = { sliderState ->
                SliderDefaults.Track(
                    sliderState = sliderState,
                    colors = SliderDefaults.colors(
                        activeTrackColor = colorFFDDAF78,
                        inactiveTrackColor = colorFFDEDEDE,
                    )
                )
            },
            // Minutes after 06:00, up to 24:00
            valueRange = 0f..1080f
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // SpaceBetween places the four labels at the ends and at the thirds of the row, which
            // match 0, 360, 720 and 1080 on the slider range.
            BoldText(text = "06:00", color = colorFF896335, size = 14)
            BoldText(text = "12:00", color = colorFF896335, size = 14)
            BoldText(text = "18:00", color = colorFF896335, size = 14)
            BoldText(text = "24:00", color = colorFF896335, size = 14)
        }
        ToastEnglishButton(
            modifier = Modifier.padding(24.dp),
            text = getString(id = R.string.confirm),
        ) {
            confirm()
        }
    }
}

@Composable
private fun RemindItem(
    modifier: Modifier = Modifier,
    @DrawableRes imageId: Int,
    @StringRes textId: Int,
    isOpen: Boolean,
    click: () -> Unit
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(21.dp))
            .background(Color.White)
            .clickable { click() }
            .padding(
                horizontal = 20.dp,
                vertical = 18.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = imageId),
            contentDescription = getString(id = textId)
        )
        BoldText(
            modifier = Modifier.padding(start = 15.dp),
            text = getString(id = textId),
            color = colorFF896335,
            size = 20
        )

        // The weighted Spacer takes the free width and pushes the status text to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        BoldText(
            text = getString(id = if (isOpen) R.string.already_open else R.string.no_open),
            color = if (isOpen) colorFFDDAF78 else colorFFD8D8D8,
            size = 20
        )
    }
}

/**
 * At the slider maximum, 1080 minutes after 06:00 is midnight, which formats as "00:00". It is
 * shown as "24:00" instead, to match the last axis label.
 */
private fun translateToReadTime(minute: Int): String {
    val calendar = getCalendar(minute)
    // Only hour and minute are formatted, so a day added in getCalendar does not change the text.
    return SimpleDateFormat("HH:mm").format(calendar.time).let {
        if (it == "00:00") return@let "24:00"
        return@let it
    }
}

// Minutes are counted from 06:00 of today, or of tomorrow if that time has passed
private fun getCalendar(minute: Int): Calendar {
    // The instance holds the current moment. Only the hour and minute are overwritten, so seconds
    // and milliseconds stay as they are now.
    val calendar = Calendar.getInstance()
    calendar[Calendar.HOUR_OF_DAY] = 6
    calendar[Calendar.MINUTE] = 0
    // Adding minutes lets Calendar carry into the next day; 1080 lands on 00:00 of the following
    // date.
    calendar.add(Calendar.MINUTE, minute)
    // The test is on the resulting time, not on 06:00 itself. For example, at 20:00 with minute
    // 60, 07:00 today is already past, so it becomes 07:00 tomorrow.
    if (calendar.before(Calendar.getInstance())) {
        calendar.add(Calendar.DATE, 1)
    }
    return calendar
}

@Preview
@Composable
private fun ClockSettingItemPreview() {
    // A value of 100 previews the card as 07:40, with the notification row shown as open.
    ClockSettingItem(
        process = 100,
        isOpenNotification = true,
        isOpenCalendar = false,
        openNotification = {

        },
        openCalendar = {

        },
        onValueChange = {

        },
        confirm = {

        }
    )
}
