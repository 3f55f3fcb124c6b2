/*
 * Runs a three-step win streak tutorial as a small state machine. FirstWinningStreakScreen keeps
 * the current FirstWinningStreakState and draws one of the three private item composables above a
 * single button. The button's label and click action both depend on that state. Clicks move the
 * state from FIRST_DAY to SEVEN_DAY to OPEN_CONSECUTIVE_VICTORIES, and a click on the last step
 * passes control to the caller through onConfirm. The logger comes from Koin unless a caller
 * supplies one.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.TTSLocale
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WinningStreakEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.MultipleColorText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.share.LottieAnimateLoader
import com.privovio.englishwidget.ui.theme.colorFF53AFE8
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFF753A
import com.privovio.englishwidget.ui.winningStreak.winningStreak.model.FirstWinningStreakState

import java.util.Locale

import org.koin.androidx.compose.get

@Composable
fun FirstWinningStreakScreen(
    logger: AppUserLogger = get(),
    onConfirm: () -> Unit,
) {
    // Keying the effect on Unit logs the tutorial-shown event once when the screen enters
    // composition, not on every recomposition after a step change.
    LaunchedEffect(key1 = Unit) {
        logger.logAndTriggerPurchaseEvent(WinningStreakEvent.ToastStreakTutorial())
    }
    // Plain remember keeps the step across recompositions only, so a fresh composition, such as
    // after activity recreation, starts over at FIRST_DAY.
    var step by remember { mutableStateOf(FirstWinningStreakState.FIRST_DAY) }
    Scaffold() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = it.calculateTopPadding())
        ) {
            // This one modifier is shared by all three items, and its weight(1f) gives the item
            // all the column height the button leaves free.
            val modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 50.dp)
            // Each state maps to exactly one item, so adding a state means updating this branch,
            // the label lookup and the click handler together.
            when (step) {
                FirstWinningStreakState.FIRST_DAY -> FirstDayItem(modifier)
                FirstWinningStreakState.SEVEN_DAY -> SevenDayItem(modifier)
                FirstWinningStreakState.OPEN_CONSECUTIVE_VICTORIES -> OpenWinningStreakItem(modifier)
            }

            // The when here is an expression passed to getString, so the compiler rejects it
            // unless every state has a label.
            val buttonText = getString(
                when (step) {
                    FirstWinningStreakState.FIRST_DAY -> R.string.continuing
                    FirstWinningStreakState.SEVEN_DAY -> R.string.accept_the_challenge
                    FirstWinningStreakState.OPEN_CONSECUTIVE_VICTORIES -> R.string.confirm
                }
            )
            ToastEnglishButton(
                modifier = Modifier.padding(bottom = 87.dp),
                text = buttonText,
                onClick = {
                    when (step) {
                        FirstWinningStreakState.FIRST_DAY -> {
                            // The log call comes before the step change, so the event is recorded
                            // while the screen still shows the first-day item.
                            logger.logAndTriggerPurchaseEvent(WinningStreakEvent.ToastStreakTutoriaNext())
                            step = FirstWinningStreakState.SEVEN_DAY
                        }

                        FirstWinningStreakState.SEVEN_DAY -> {
                            logger.logAndTriggerPurchaseEvent(WinningStreakEvent.ToastStreakTutoriaConfirm())
                            step = FirstWinningStreakState.OPEN_CONSECUTIVE_VICTORIES
                        }

                        // This branch leaves step unchanged, so every further click calls
                        // onConfirm again until the caller removes the screen.
                        FirstWinningStreakState.OPEN_CONSECUTIVE_VICTORIES -> {
                            onConfirm.invoke()
                        }
                    }
                }
            )
        }
    }
}

@Composable
private fun OpenWinningStreakItem(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Inside the item column, weight(1f) lets the animation fill whatever height the texts
        // below it leave.
        LottieAnimateLoader(
            R.raw.getshield,
            Modifier.weight(1f),
            false
        )
        BoldText(
            modifier = Modifier.padding(bottom = 16.dp),
            text = getString(R.string.your_win_streak_challenge_has_begun),
            color = colorFFDDAF78,
            textSize = 24
        )
        MultipleColorText(
            modifier = Modifier.padding(bottom = 24.dp),
            pairs = arrayOf(
                getString(R.string.reward_you_with).to(colorFF555555),
                " ${getString(R.string.win_shield)}".to(colorFF53AFE8)
            ),
            size = 24
        )
        // This line reuses the win_shield string as its coloured lead word, followed by the grey
        // explanation at a smaller size of 13.
        MultipleColorText(
            modifier = Modifier.padding(bottom = 31.dp),
            pairs = arrayOf(
                getString(R.string.win_shield).to(colorFF53AFE8),
                getString(R.string.protect_your_win_streak_for_one_day_auto_applies).to(
                    colorFF555555
                )
            ), size = 13
        )
    }
}

@Composable
private fun SevenDayItem(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The Japanese asset is used only when the TTSLocale extension of the default locale
        // equals Locale.JAPAN, and any other locale gets the generic one.
        LottieAnimateLoader(
            if (Locale.getDefault().TTSLocale == Locale.JAPAN) R.raw.sevendaywin_jp else R.raw.sevendaywin,
            Modifier.weight(1f),
            false
        )
        MultipleColorText(
            modifier = Modifier.padding(bottom = 80.dp),
            pairs = arrayOf(
                "${getString(R.string.consecutive_7_days)}\n".to(colorFFFF753A),
                getString(R.string.eligible_for_rewards).to(colorFF896335)
            ),
            size = 24
        )
    }
}

@Composable
private fun FirstDayItem(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The animation is chosen by locale in the same way as in SevenDayItem, here between the
        // one-day assets.
        LottieAnimateLoader(
            if (Locale.getDefault().TTSLocale == Locale.JAPAN) R.raw.onedaywin_jp else R.raw.onedaywin,
            Modifier.weight(1f),
            false
        )
        // The brown lead text and the orange win streak term run together as one line with no
        // added separator.
        MultipleColorText(
            modifier = Modifier.padding(bottom = 80.dp),
            pairs = arrayOf(
                getString(R.string.daily_perfect_word_quiz_accumulate_one_day).to(
                    colorFF896335
                ),
                getString(R.string.win_streak).to(colorFFFF753A)
            ),
            size = 24
        )
    }
}

/**
 * The previews call each item with the default Modifier, so they show it without the screen's
 * weight and horizontal padding.
 */
@Preview
@Composable
private fun FirstDayItemPreview() {
    FirstDayItem()
}

@Preview
@Composable
private fun SevenDayItemPreview() {
    SevenDayItem()
}

@Preview
@Composable
private fun OpenWinningStreakPreview() {
    OpenWinningStreakItem()
}
