package com.privovio.englishwidget.ui.notification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.TrackEvent
import com.privovio.englishwidget.tracking.event.TutorialEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB

/**
 * Holds no selection state; the caller owns selectedRemindTime and must pass the new value back
 * after onSelectedRemindTime.
 */
@Composable
fun NotificationScreen(
    appUserLogger: AppUserLogger,
    selectedRemindTime: RemindTime,
    onSelectedRemindTime: (RemindTime) -> Unit,
    onConfirmClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    // Declaration order of RemindTime decides which time appears on which button and which First
    // to Four event is logged for it.
    val timeList = RemindTime.values()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = colorFFFEF4DB,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { NotificationTopItem() }
            item { NotificationMidItem() }
            item { DividerItem() }
            item {
                TimeSelectItem(
                    mList = timeList,
                    time = selectedRemindTime,
                    setSelectButton = onSelectedRemindTime,
                    logEvent = { event -> appUserLogger.logAndTriggerPurchaseEvent(event) },
                    onConfirmClick = onConfirmClick,
                    onSkipClick = onSkipClick,
                )
            }
        }

    }
}

@Composable
private fun TimeSelectItem(
    mList: Array<RemindTime>,
    time: RemindTime,
    setSelectButton: (RemindTime) -> Unit,
    logEvent: (TrackEvent) -> Unit,
    onConfirmClick: () -> Unit,
    onSkipClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 25.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Buttons read RemindTime entries by position 0 to 3, so the enum needs at least four
        // values or this throws; any values after the fourth get no button.
        val timeA = mList[0]
        // The selected time is drawn at full opacity and the others at half, so selection shows
        // only through alpha.
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeA.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeA) 1f else .5f),
            maxLength = 15,
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClickListener = {
                setSelectButton(timeA)
                logEvent(TutorialEvent.NotificationsTimeSelect.First)
            },
        )
        val timeB = mList[1]
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeB.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeB) 1f else .5f),
            maxLength = 15,
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClickListener = {
                setSelectButton(timeB)
                logEvent(TutorialEvent.NotificationsTimeSelect.Second)
            },
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val timeC = mList[2]
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeC.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeC) 1f else .5f),
            maxLength = 15,
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClickListener = {
                setSelectButton(timeC)
                logEvent(TutorialEvent.NotificationsTimeSelect.Third)
            },
        )
        val timeD = mList[3]
        ToastEnglishButton(
            modifier = Modifier.weight(1f),
            text = getString(id = timeD.textId),
            backgroundColor = colorFFDDAF78.copy(alpha = if (time == timeD) 1f else .5f),
            maxLength = 15,
            fontSize = 10,
            shape = RoundedCornerShape(8.dp),
            onClickListener = {
                setSelectButton(timeD)
                logEvent(TutorialEvent.NotificationsTimeSelect.Four)
            },
        )
    }
    // Skip sits below both rows and only calls onSkipClick, without logging an event or changing
    // the selection.
    BoldText(modifier = Modifier
        .padding(top = 78.dp)
        .clickable { onSkipClick() },
        text = getString(id = R.string.skip_now),
        color = colorFFDDAF78,
        fontSize = 18,
    )
}
