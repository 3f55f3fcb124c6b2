/*
 * Shows a screen telling the user that a shield protected their win streak, above a list of check
 * items, a play button and a "later" link. UseShieldScreen reads the view model's state. Pressing
 * the button logs a confirm event and calls getProcessCollectionData. When the state later carries
 * a current collection item model, a keyed effect passes it to goToToast, so navigation follows
 * the state change rather than the click. The illustration column takes the height the info column
 * leaves free. The previews render each part alone with sample data.
 */
package com.privovio.englishwidget.ui.shield

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.NewCollectionEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF94D6FF
import com.privovio.englishwidget.ui.winningStreak.winningStreak.item.ToastCheckItems
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel

/**
 * 使用Shield畫面
 */
@Composable
fun UseShieldScreen(
    appUserLogger: AppUserLogger = get(),
    viewModel: UseShieldViewModel = koinViewModel(),
    goToToast: (CollectionItemModel) -> Unit,
    onLater: () -> Unit
) {
    // collectAsState recomposes this screen on each new state, and state.value is read during
    // composition.
    val state = viewModel.useShieldState.collectAsState()
    // With a constant key, this runs once each time the screen enters composition, so the view
    // event is not logged again on recomposition.
    LaunchedEffect(Unit) {
        appUserLogger.logAndTriggerPurchaseEvent(
            NewCollectionEvent.ToastStreakUseShield()
        )
    }
    val currentCollectionItemModel = state.value.currentCollectionItemModel
    // The key means the effect restarts only when the item model changes by equality, so an equal
    // value emitted again does not navigate twice. A null model does nothing.
    LaunchedEffect(currentCollectionItemModel) {
        state.value.currentCollectionItemModel?.let { collectionItemModel ->
            goToToast(collectionItemModel)
        }
    }
    Scaffold {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = it.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column whatever height remains after the info column below is
            // measured, so the buttons stay fully visible.
            UseShieldItem(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            // The click does not navigate. It only requests processing, and the effect keyed on
            // currentCollectionItemModel calls goToToast once the result reaches the state.
            UseShieldInfoItem(
                toastCheckItems = state.value.toastCheckItems,
                modifier = Modifier.padding(top = 40.dp),
                goToToast = {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        NewCollectionEvent.ToastStreakUseShieldConfirm()
                    )
                    viewModel.getProcessCollectionData()
                },
                onLater = onLater
            )
        }
    }
}

/**
 * Decorative top part: a fixed image and two white headline texts, centred on a colored background
 * with side padding.
 */
@Composable
private fun UseShieldItem(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(color = colorFF94D6FF)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.calendar_no_win_has_shield),
            contentDescription = ""
        )
        BoldText(
            modifier = Modifier.padding(top = 56.dp),
            text = getString(R.string.yesterday_win_streak_shield_protected_you),
            fontSize = 24,
            color = Color.White
        )
        BoldText(
            modifier = Modifier.padding(bottom = 52.dp, top = 21.dp),
            text = getString(R.string.play_now_to_continue_your_win_streak),
            fontSize = 17,
            color = Color.White
        )
    }
}

/**
 * Bottom part: the check item row, the play button that runs goToToast, and an underlined text
 * that runs onLater.
 */
@Composable
private fun UseShieldInfoItem(
    modifier: Modifier = Modifier,
    toastCheckItems: List<ToastCheckItem>,
    goToToast: () -> Unit,
    onLater: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ToastCheckItems(
            toastCheckItems = toastCheckItems,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 34.dp, bottom = 32.dp)
        )
        ToastEnglishButton(
            modifier = Modifier.padding(bottom = 32.dp),
            text = getString(R.string.play_a_round),
            onClick = goToToast
        )
        // padding comes before clickable, so the 40 dp bottom gap lies outside the tap area and
        // only the text itself responds.
        NormalText(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .clickable(onClick = onLater),
            text = getString(id = R.string.play_later),
            fontSize = 16,
            textDecoration = TextDecoration.Underline,
            color = colorFF896335
        )
    }
}

@Composable
@Preview
private fun UseShieldInfoItemPreview() {
    UseShieldInfoItem(
        toastCheckItems = ArrayList<ToastCheckItem>().apply {
            // it runs from 0 to 9, and each day adds 86,400,000 ms. For example, it = 3 gives now
            // + 259,200,000 ms. The largest Int product, 777,600,000, stays within Int range
            // before it is added to the Long time.
            repeat(10) {
                add(
                    ToastCheckItem(
                        recordDate = System.currentTimeMillis() + (1000 * 60 * 60 * 24 * it),
                    )
                )
            }
        },
        goToToast = {},
        onLater = {}
    )
}

@Composable
@Preview
private fun UseShieldItemPreview() {
    UseShieldItem()
}
