/*
 * Draws the daily battle screen: a purple gradient page with a back bar, a points banner, a versus
 * image, a white card with the player's avatar, nickname and today's stats, and a start button.
 * BattleScreenItem reads a BattleTodayState and an isLogin flag and hands plain values and
 * callbacks down to HeadItem, TodayBattleItem and BattleAndRankButton, so none of these
 * composables keeps state of its own. All navigation goes back to the caller through the
 * goToFight, goToLogin, goToHistory and onBack lambdas.
 */
package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.battle.BattleTodayState
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF2A1E4F
import com.privovio.englishwidget.ui.theme.ColorFF463577
import com.privovio.englishwidget.ui.theme.ColorFF5E4999
import com.privovio.englishwidget.ui.theme.ColorFF8A7AB1
import com.privovio.englishwidget.ui.theme.ColorFFB67EEF
import com.privovio.englishwidget.ui.theme.ColorFFE9E9E9

/**
 * Stateless layout for the whole screen; it recomposes whenever the caller passes a new state or
 * login flag, and every user action is reported only through the four callbacks.
 */
@Composable
private fun BattleScreenItem(
    state: BattleTodayState,
    isLogin: Boolean,
    goToFight: () -> Unit,
    goToLogin: () -> Unit,
    goToHistory: () -> Unit,
    onBack: () -> Unit
) {
    // Brush.linearGradient with no offsets runs from the top-left corner to the bottom-right, so
    // the page fades from the lighter to the darker purple diagonally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        ColorFF5E4999,
                        ColorFF2A1E4F
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar's container is transparent so the gradient shows behind it; on the back icon,
        // clip comes before clickable so the ripple stays circular, and padding comes after
        // clickable so the whole 40dp circle is tappable while the drawable is inset by 8dp.
        CenterAlignedTopAppBar(
            title = {
                BrownTitle()
            },
            navigationIcon = {
                Image(
                    painter = painterResource(id = R.drawable.ic_brown_back),
                    contentDescription = getString(R.string.back_to_previous_page),
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onBack)
                        .padding(8.dp),
                    colorFilter = ColorFilter.tint(color = ColorFF8A7AB1)
                )
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = Color.Transparent
            )
        )

        // Everything below the bar is centred horizontally inside 25dp side margins.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 25.dp, end = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner joins two strings and colours only the second one, so the points amount
            // stands out from the lead-in text.
            val pkString = buildAnnotatedString {
                append(getString(R.string.pk_get_point))
                withStyle(style = SpanStyle(color = ColorFFB67EEF)) {
                    append(getString(R.string.thirty_point))
                }
            }
            BoldText(content = pkString, color = Color.White, fontSize = 15)

            Image(
                painter = painterResource(id = R.drawable.pk_vs),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 21.dp, end = 21.dp, top = 40.dp)
            )

            // clip is applied before background so the white fill takes the 21dp rounded corners;
            // in the reverse order the fill would be drawn square.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(21.dp))
                    .background(color = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // headFrame is nullable and falls back to an empty string, while headPhoto is
                // passed through as it is; the minimum height keeps the card's top area from
                // collapsing.
                HeadItem(
                    modifier = Modifier.defaultMinSize(minHeight = 120.dp),
                    frameImageUrl = state.headFrame.orEmpty(),
                    headImageUrl = state.headPhoto
                )

                // The nickname is read from XLoginHelper directly rather than from the isLogin
                // parameter, and is blank when that helper reports no login.
                BoldText(
                    content = if (XLoginHelper.isLogin()) {
                        XLoginHelper._nickName
                    } else {
                        ""
                    },
                    color = ColorFF463577,
                    fontSize = 16
                )

                Divider(
                    modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 16.dp),
                    color = ColorFFE9E9E9
                )

                // The stats block gets the same 25dp side insets as the divider above it, so the
                // two line up.
                TodayBattleItem(
                    modifier = Modifier.padding(start = 25.dp, end = 25.dp),
                    isLogin = isLogin,
                    consecutiveVictory = state.winStreak,
                    answerCorrectRate = state.correctRate,
                    winRate = state.winRate,
                    onNavigateBattleRecord = goToHistory
                )
            }

            // Logged-in users start a battle, others are sent to log in
            BattleAndRankButton(
                modifier = Modifier.padding(top = 40.dp),
                onClick = {
                    if (isLogin) {
                        goToFight()
                    } else {
                        goToLogin()
                    }
                }
            )
        }
    }
}

/**
 * Shows a header row that opens the battle record, then either three stat cells for a logged-in
 * user or a prompt text otherwise.
 */
@Composable
private fun TodayBattleItem(
    modifier: Modifier = Modifier,
    isLogin: Boolean,
    consecutiveVictory: Int,
    answerCorrectRate: Double,
    winRate: Double,
    onNavigateBattleRecord: () -> Unit
) {
    Column(
        modifier = modifier.padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The row fills the width and is clickable as a whole, so tapping the title as well as the
        // view-more label calls onNavigateBattleRecord.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onNavigateBattleRecord() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            BoldText(
                modifier = Modifier.weight(1f),
                content = getString(R.string.today_battle_status),
                color = ColorFF463577
            )
            MediumBuleText(content = getString(R.string.view_more))
        }

        // Only the isLogin flag picks the branch; the numbers are still passed in when logged out
        // but are not shown.
        if (isLogin) {
            Row(
                modifier = Modifier.padding(top = 31.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each cell has weight 1f, so the three share the row width equally.
                StatsChartItem(
                    modifier = Modifier.weight(1f),
                    title = getString(R.string.consecutive_victory),
                    number = consecutiveVictory.toString()
                )
                // Rates are fractions turned into whole percentages by truncation: 0.756 gives
                // 75.6, toInt makes 75, shown as "75%"; 1.0 shows as "100%".
                StatsChartItem(
                    modifier = Modifier.weight(1f),
                    title = getString(R.string.answer_correct_rate),
                    number = "${answerCorrectRate.times(100).toInt()}%"
                )
                StatsChartItem(
                    modifier = Modifier.weight(1f),
                    title = getString(R.string.win_rate),
                    number = "${winRate.times(100).toInt()}%"
                )
            }
        } else {
            // Logged-out users see this prompt, with vertical padding that gives the card roughly
            // the height the stat row would take.
            BoldText(
                modifier = Modifier.padding(top = 45.dp, bottom = 38.dp),
                content = getString(R.string.follow_to_see_more_pk)
            )
        }
    }
}

/**
 * Public wrapper that fixes the start-battle label and singleClick = true on BuleShadowButton; the
 * caller decides what a click does.
 */
@Composable
fun BattleAndRankButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    BuleShadowButton(
        modifier = modifier,
        text = getString(R.string.item_start_battle),
        singleClick = true,
        onClick = onClick
    )
}

/**
 * Stacks a head photo and its decorative frame at the same centre point.
 */
@Composable
private fun HeadItem(modifier: Modifier, frameImageUrl: String, headImageUrl: String) {
    ConstraintLayout(modifier = modifier) {
        // Both references are tied to all four parent edges, so each image is centred in the
        // layout regardless of its own size.
        val (headImage, frameImage) = createRefs()

        HeadPhotoImage(
            modifier = Modifier
                .constrainAs(headImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            url = headImageUrl
        )

        // Declared after the photo, so the frame is drawn on top of it; swapping the two blocks
        // would hide the frame behind the photo.
        FrameImage(
            modifier = Modifier
                .constrainAs(frameImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            url = frameImageUrl
        )
    }
}
