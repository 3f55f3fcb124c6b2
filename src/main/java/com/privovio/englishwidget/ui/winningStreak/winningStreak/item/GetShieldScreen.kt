/*
 * Shows the reward screen for a winning-streak shield. A single flag, true when the streak day is
 * a nonzero multiple of seven, chooses the logged event variant, the headline and the reward
 * wording. One event is logged when the screen first composes, and another when the user confirms,
 * just before the caller's onConfirm runs. The logger defaults to the instance resolved through
 * Koin.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WinningStreakEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF53AFE8
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

import org.koin.androidx.compose.get

@Composable
fun GetShieldScreen(
    logger: AppUserLogger = get(),
    winStreakDay: Int,
    onConfirm: () -> Unit,
) {
    // Every seventh day of the streak grants an extra reward
    val isContinueSevenDay = winStreakDay % 7 == 0 && winStreakDay != 0
    // Keyed on Unit, this runs once when the screen enters composition, so recompositions do not
    // log again; the "flag" or "streak" value uses the flag as it was then.
    LaunchedEffect(key1 = Unit) {
        logger.logAndTriggerPurchaseEvent(
            WinningStreakEvent.ToastStreakShield(
                `is` = if (isContinueSevenDay) "flag" else "streak"
            )
        )
    }

    // Only the scaffold's top inset is applied, and the column centres its content vertically
    // below it.
    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                modifier = Modifier.padding(start = 30.dp),
                painter = painterResource(id = R.drawable.get_shield),
                contentDescription = ""
            )

            // For example, day 14 gives 14 % 7 == 0, so win_streak_day is formatted with 14, while
            // day 5 shows maintain_win_streak.
            BoldText(
                modifier = Modifier.padding(top = 60.dp),
                text =
                if (isContinueSevenDay) String.format(getString(R.string.win_streak_day), winStreakDay) else getString(
                    R.string.maintain_win_streak
                ),
                color = colorFFDDAF78,
                fontSize = 24,
            )

            // These three texts read as one sentence: a lead-in, the blue shield word padded with
            // spaces, then either one_item or "!".
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                BoldText(
                    text = getString(
                        if (
                            isContinueSevenDay) R.string.receive_reward
                        else R.string.reward_another_one
                    ),
                    color = colorFF555555,
                    fontSize = 24
                )
                BoldText(
                    text = " ${getString(R.string.win_shield)} ",
                    color = colorFF53AFE8,
                    fontSize = 24
                )
                BoldText(
                    text =
                    if (isContinueSevenDay) getString(R.string.one_item) else "!",
                    color = colorFF555555,
                    fontSize = 24
                )
            }

            // The confirm event is logged before onConfirm is invoked, so it goes out ahead of
            // whatever the caller does next.
            ToastEnglishButton(
                modifier = Modifier.padding(top = 87.dp),
                text = getString(R.string.confirm_button),
                onClick = {
                    logger.logAndTriggerPurchaseEvent(WinningStreakEvent.ToastStreakShieldConfirm())
                    onConfirm.invoke()
                }
            )
        }
    }
}

@Preview
@Composable
fun GetShieldScreenPreview() {
    // Day 0 previews the ordinary wording, because zero is excluded from the seventh-day case even
    // though 0 % 7 == 0.
    GetShieldScreen(winStreakDay = 0, onConfirm = {})
}
