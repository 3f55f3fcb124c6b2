/*
 * Renders the battle landing screen in Compose: a gradient page with a top bar, a purple prompt, a
 * versus image, a scrolling white card holding the avatar, the nickname and today's records, and a
 * Challenge button. BattleScreen collects two flows from the view model and passes plain values
 * and callbacks down to BattleScreenItem. While the state's flag is set, it also shows
 * BattleHistoryItem as a dialog whose arrows and dismissal call back into the view model. Login
 * status gates each path: record rows show a not-logged-in label instead of numbers, and the
 * history link and the Challenge button send logged-out users to goToLogin. Rates arrive as
 * fractions and are shown as percentages with one decimal.
 */
package com.privovio.englishwidget.ui.battle.item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.battle.BattleViewModel
import org.koin.androidx.compose.koinViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Divider
import androidx.compose.material3.TopAppBarDefaults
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
import com.privovio.englishwidget.ui.battle.BattleTodayState
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF2A1E4F
import com.privovio.englishwidget.ui.theme.ColorFF463577
import com.privovio.englishwidget.ui.theme.ColorFF5E4999
import com.privovio.englishwidget.ui.theme.ColorFF8A7AB1
import com.privovio.englishwidget.ui.theme.ColorFFB67EEF
import com.privovio.englishwidget.ui.theme.ColorFFE9E9E9
import com.privovio.englishwidget.ui.theme.getColorFF555555
import com.privovio.englishwidget.ui.theme.getColorFF969696
import com.privovio.englishwidget.ui.theme.getColorFFB67EEF
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.ui.theme.ColorFF555555
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFD8D8D8
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFFAFAFA
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.layout.ContentScale

// Wires the view model's state and actions into the battle item and, when requested,
// the weekly history dialog. Showing the history requires a login.
@Composable
fun BattleScreen(
    viewModel: BattleViewModel = koinViewModel(),
    goToFight: () -> Unit,
    goToLogin: () -> Unit,
    onBack: () -> Unit,
) {
    // collectAsState subscribes to the flow for as long as this composable is in composition, so
    // each new emission recomposes the screen with the latest value.
    val state by viewModel.state.collectAsState()
    // The dialog's week data comes from a separate flow, so stepping between weeks can update the
    // dialog without touching the screen state. Only the screen state's flag decides whether the
    // dialog is shown.
    val historyDialogState by viewModel.historyDialogState.collectAsState()
    // The login check is a plain call made while composing. The item, the history callback and the
    // dialog all receive this one value, so within one composition they cannot disagree.
    val isLogin = XLoginHelper.isLogin()
    BattleScreenItem(
        state = state,
        isLogin = isLogin,
        goToFight = goToFight,
        goToLogin = goToLogin,
        goToHistory = {
            if (isLogin) {
                // Only logged-in users reach the view model's history request. The dialog appears
                // once the view model sets showHistoryDialog in the screen state.
                viewModel.showHistory()
            } else {
                // A logged-out tap on the history link goes to login instead of opening an empty
                // dialog.
                goToLogin()
            }
        },
        onBack = onBack
    )
    // The dialog is composed only while the flag is true. Dismissing it calls
    // historyDialogDismiss, and it stays on screen until the state flag becomes false.
    if (state.showHistoryDialog) {
        // The dialog's week range, records and arrow visibility are all read from
        // historyDialogState. Its isLogin comes from the screen-level check above.
        BattleHistoryItem(
            startTime = historyDialogState.startTime,
            endTime = historyDialogState.endTime,
            winStreak = historyDialogState.winStreak,
            correctRate = historyDialogState.correctRate,
            winRate = historyDialogState.winRate,
            isLogin = isLogin,
            canNext = historyDialogState.canNext,
            canPrevious = historyDialogState.canPrevious,
            previousRecord = { viewModel.previousWeek() },
            nextRecord = { viewModel.nextWeek() },
            onDismiss = { viewModel.historyDialogDismiss() }
        )
    }
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar and its color defaults are marked
 * experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BattleScreenItem(
    state: BattleTodayState,
    isLogin: Boolean,
    goToFight: () -> Unit,
    goToLogin: () -> Unit,
    goToHistory: () -> Unit,
    onBack: () -> Unit
) {
    // The outer column paints the purple diagonal gradient behind the whole page, including the
    // transparent top bar.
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
        // The container color is transparent so the gradient shows through behind the title and
        // the back icon.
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

        // The inner column insets the content by 25dp on each side and centers each child
        // horizontally.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 25.dp, end = 25.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The prompt is one annotated string: the plain prefix text comes first, then the
            // thirty_point text is appended inside a purple span.
            val pkString = buildAnnotatedString {
                append(getString(R.string.pk_get_point))
                withStyle(style = SpanStyle(color = ColorFFB67EEF)) {
                    append(getString(R.string.thirty_point))
                }
            }
            // White is the base color for the text, and the purple span overrides it only for the
            // appended points text.
            BoldText(annotatedString = pkString, color = Color.White, fontSize = 15)

            // The versus image gets extra side padding and 40dp of space above it, separating it
            // from the prompt.
            Image(
                painter = painterResource(id = R.drawable.pk_vs),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 21.dp, end = 21.dp, top = 40.dp)
            )

            // The card takes what the Challenge button leaves and scrolls, so the button keeps its height.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .clip(RoundedCornerShape(21.dp))
                    .background(color = Color.White)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The minimum height keeps 120dp reserved for the avatar even before the images
                // have loaded.
                HeadItem(
                    modifier = Modifier.defaultMinSize(minHeight = 120.dp),
                    frameImageUrl = state.headFrame.orEmpty(),
                    headImageUrl = state.headPhoto
                )

                // The nickname runs its own login check instead of using the isLogin parameter,
                // and shows an empty string when logged out or when no nickname is set.
                BoldText(
                    text = if (XLoginHelper.isLogin()) {
                        XLoginHelper._nickName.orEmpty()
                    } else {
                        ""
                    },
                    color = ColorFF463577,
                    fontSize = 16
                )

                // The divider is inset 25dp on each side so it lines up with the record rows below
                // it.
                Divider(
                    modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 16.dp),
                    color = ColorFFE9E9E9
                )

                // The history link's routing is decided by the caller. This card only forwards
                // goToHistory.
                TodayBattleItem(
                    modifier = Modifier.padding(start = 25.dp, end = 25.dp),
                    isLogin = isLogin,
                    winStreak = state.winStreak,
                    correctRate = state.correctRate,
                    winRate = state.winRate,
                    goToHistory = goToHistory
                )
            }

            // Logged-in users start a battle, others are sent to log in
            BattleAndRankButton(
                modifier = Modifier.padding(top = 40.dp),
                goToFight = {
                    if (isLogin) {
                        // A logged-in tap goes straight to the fight screen.
                        goToFight()
                    } else {
                        // A logged-out tap leads to login, the same fallback the history link
                        // uses.
                        goToLogin()
                    }
                }
            )
        }
    }
}


@Composable
private fun HeadItem(modifier: Modifier, frameImageUrl: String, headImageUrl: String) {
    // ConstraintLayout sizes itself to its children. Both images are constrained to the same
    // parent edges, so they share one center.
    ConstraintLayout(modifier = modifier) {
        // Each reference ties one child to its constraint block below.
        val (headImage, frameImage) = createRefs()

        // The photo is placed first, so it is drawn underneath.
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

        // The frame uses the same four links as the photo and is composed after it, so it is drawn
        // on top and rings the photo. A blank frame URL comes from the caller's orEmpty.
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

/**
 * Today's battle summary: a header with a link to the history, followed by the
 * win streak, win rate and correct rate records.
 */
@Composable
private fun TodayBattleItem(
    modifier: Modifier = Modifier,
    isLogin: Boolean,
    winStreak: Int,
    correctRate: Double,
    winRate: Double,
    goToHistory: () -> Unit,
) {
    // The caller's padding is applied before fillMaxWidth, so the rows fill the width left inside
    // that padding.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // SpaceBetween puts the title at the left edge and the history link at the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            BoldText(
                text = R.string.today_battle_info.getString(),
                textColor = getColorFF555555(),
                fontSize = 15,
            )
            // The click area covers both the label and the arrow, so a tap on either opens the
            // history.
            Row(
                modifier = Modifier.clickable { goToHistory() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                BoldText(
                    modifier = Modifier.padding(end = 3.dp),
                    text = R.string.history_record.getString(),
                    textColor = getColorFF969696(),
                    fontSize = 15,
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_calendar_arrow_right),
                    contentDescription = R.string.history_record.getString(),
                )
            }
        }

        // Today's best streak: the streak format string is filled with winStreak and shown in
        // purple. Logged-out users see only the placeholder.
        RecordItem(
            modifier = Modifier.padding(top = 15.dp),
            titleId = R.string.today_highest,
            isLogin = isLogin,
        ) {
            BoldText(
                text = R.string.streak_win_num.getString().format(winStreak)
                    .format(),
                textColor = getColorFFB67EEF(),
                fontSize = 20,
            )
        }

        // Rates are fractions. For example, a winRate of 0.756 becomes 75.6, then "75.6" with one
        // decimal, then "75.6%". "%.1f" formats with the default locale, so the decimal separator
        // follows the device.
        RecordItem(
            modifier = Modifier.padding(top = 12.dp),
            titleId = R.string.battle_win_rate,
            isLogin = isLogin,
        ) {
            BoldText(
                text = "${"%.1f".format(winRate.times(100))}%",
                textColor = getColorFF555555(),
                fontSize = 20,
            )
        }

        // Two chained paddings add up: 12dp above the row and 20dp below it. The bottom padding is
        // what spaces the card's last row from the card's edge.
        RecordItem(
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(bottom = 20.dp),
            titleId = R.string.correct_rate,
            isLogin = isLogin,
        ) {
            BoldText(
                text = "${"%.1f".format(correctRate.times(100))}%",
                textColor = getColorFF555555(),
                fontSize = 20,
            )
        }
    }
}

//顯示過往對戰記錄 dialog
@Composable
internal fun BattleHistoryItem(
    modifier: Modifier = Modifier,
    startTime: Long,
    endTime: Long,
    winStreak: Int,
    correctRate: Double,
    winRate: Double,
    isLogin: Boolean,
    canNext: Boolean,
    canPrevious: Boolean,
    previousRecord: () -> Unit,
    nextRecord: () -> Unit,
    onDismiss:() -> Unit) {
    //顯示過往對戰記錄 dialog
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // The caller's modifier is applied first, and the rounded white card is built inside it.
        // fillMaxWidth spans the width the Dialog window allows.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(21.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //關閉按鈕
            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End) {
                // The close image is clipped to a circle before clickable, so the ripple is round.
                // The outer 5dp padding is part of the tap area, and the inner 5dp sits around the
                // icon.
                Image(
                    modifier = Modifier
                        .padding(top = 5.dp, end = 10.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onDismiss)
                        .padding(5.dp),
                    painter = painterResource(id = R.drawable.ic_group_close),
                    contentDescription = R.string.close_button.getString(),
                    colorFilter = ColorFilter.tint(color = ColorFF555555)
                )
            }
            //對戰記錄內容
            Column(modifier = Modifier
                .padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                //標題
                BoldText(
                    modifier = Modifier.padding(top = 2.dp, bottom = 28.dp),
                    text = R.string.history_battle_record.getString(),
                    fontSize = 22,
                    color = ColorFF463577
                )
                //切換日期
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    //點選箭頭切換 前一筆記錄
                    Image(
                        modifier = Modifier
                            .alpha(if (canPrevious) 1.0f else 0.0f)
                            .clip(CircleShape)
                            .background(ColorFF463577)
                            .clickable(onClick = previousRecord)
                            .size(30.dp)
                            .padding(8.dp)
                            .padding(end = 3.dp),
                        painter = painterResource(id = R.drawable.polygon_left),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(
                            color = Color.White
                        )
                    )
                    //顯示日期
                    BoldText(
                        text = getDurationTitle(startTimeSeconds = startTime , endTimeSeconds = endTime),
                        fontSize = 15,
                        color = ColorFF555555
                    )
                    //點選箭頭切換 下一筆記錄
                    Image(
                        modifier = Modifier
                            .alpha(if (canNext) 1.0f else 0.0f)
                            .clip(CircleShape)
                            .background(ColorFF463577)
                            .clickable(onClick = nextRecord)
                            .size(30.dp)
                            .padding(8.dp)
                            .padding(start = 3.dp),
                        painter = painterResource(id = R.drawable.polygon_right),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(
                            color = Color.White
                        )
                    )
                }
                //連勝紀錄
                RecordItem(
                    modifier = Modifier.padding(top = 15.dp),
                    titleId = R.string.week_highest,
                    isLogin = isLogin
                ){
                    // Week content is composed only through RecordItem, so it is rendered only for
                    // logged-in users.
                    weekHighestContent(winStreak = winStreak)
                }
                //對戰勝率
                RecordItem(
                    modifier = Modifier.padding(top = 12.dp),
                    titleId = R.string.battle_win_rate,
                    isLogin = isLogin
                ) {
                    // The weekly win rate goes through the same login gate as the other rows.
                    battleWinRateContent(winRate = winRate)
                }
                //單字正確率
                RecordItem(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(bottom = 40.dp),
                    titleId = R.string.correct_rate,
                    isLogin = isLogin
                ) {
                    // The last row carries 40dp of bottom padding, which forms the space between
                    // the final record and the card's bottom edge.
                    correctRateContent(correctRate = correctRate)
                }
            }
        }
    }
}

/**
 * 紀錄項目，未登入時顯示未登入狀態
 * @param titleId 標題文字資源
 * @param isLogin 是否已登入
 * @param content 已登入時顯示的內容
 */
@Composable
private fun RecordItem(
    modifier: Modifier = Modifier,
    @StringRes titleId: Int,
    isLogin: Boolean,
    content: @Composable () -> Unit
) {
    // The caller's padding is applied outside the clip and the background, so it spaces the rows
    // apart. The 25dp and 13dp padding after the background is inner spacing, inside the gray
    // pill.
    Row(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colorFFF5F5F5)
            .padding(horizontal = 25.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title is always shown, and only the value side depends on login.
        BoldText(
            text = getString(titleId),
            color = colorFF555555,
            fontSize = 15
        )
        // The content lambda is invoked only when logged in. When logged out, none of its
        // formatting code runs.
        if (isLogin) {
            content()
        } else {
            // The logged-out placeholder uses a light gray so it reads as an empty value rather
            // than a record.
            BoldText(
                text = getString(R.string.not_logged_in_status),
                color = colorFFD8D8D8,
                fontSize = 16
            )
        }
    }
}

/**
 * 挑戰和查看排行榜按鈕
 * @param modifier Modifier
 * @param goToFight 到挑戰頁面
 */
@Composable
fun BattleAndRankButton(
    modifier: Modifier = Modifier,
    goToFight: () -> Unit,
) {
    // fillMaxWidth followed by wrapContentWidth centers the row's content within the full width.
    // The Button fills that width itself, so it shows as a full-width bar inset 25dp from each
    // side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A 100dp corner radius is larger than half the button's height, and Compose caps corner
        // sizes to fit the shape, so the ends become fully round.
        Button(
            onClick = {
                goToFight.invoke()
            },
            modifier = Modifier
                .padding(horizontal = 25.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorFFB67EEF
            )
        ) {
            // The label is the challenge string. The login check is already folded into goToFight
            // by the caller.
            BoldText(
                text = getString(R.string.challenge),
                fontSize = 18
            )
        }
    }
}

// Shows the week's win rate and correct rate cells side by side.
@Composable
private fun WeekWinAndCorrectItem(
    modifier: Modifier = Modifier, winRate: Double, correctRate: Double, isLogin: Boolean
) {
    // The two cells share the row equally through weight 1f each.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 9dp end padding comes before the clip and the background, so it forms the gap
        // between the two cells, outside the first cell's background.
        Row(
            modifier = Modifier
                .padding(end = 9.dp)
                .weight(1f)
                .clip(RoundedCornerShape(10.5.dp))
                .background(ColorFFFAFAFA)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            BoldText(
                text = getString(id = R.string.win_rate), color = ColorFF969696, fontSize = 13
            )
            // For example, a winRate of 0.333 becomes 33.3, then "33.3%". When logged out, the
            // placeholder shows at a larger size in a paler gray.
            if (isLogin) {
                BoldText(
                    text = "${String.format("%.1f", 100 * winRate)}%",
                    color = ColorFF969696,
                    fontSize = 13
                )

            } else {
                BoldText(
                    text = getString(id = R.string.not_logged_in_status),
                    color = ColorFFE9E9E9,
                    fontSize = 15
                )
            }
        }

        // The second cell has no end padding, so its background reaches the row's right edge.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(10.5.dp))
                .background(ColorFFFAFAFA)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            BoldText(
                text = getString(id = R.string.correct_rate), color = ColorFF969696, fontSize = 13
            )


            // The correct rate uses the same fraction-to-percent formatting as the win rate beside
            // it.
            if (isLogin) {
                BoldText(
                    text = "${String.format("%.1f", 100 * correctRate)}%",
                    color = ColorFF969696,
                    fontSize = 13
                )


            } else {
                BoldText(
                    text = getString(id = R.string.not_logged_in_status),
                    color = ColorFFE9E9E9,
                    fontSize = 15
                )
            }
        }

    }
}

@Preview
@Composable
private fun WeekWinAndCorrectItemPreview() {
    // With both rates at 0.50 and isLogin true, the preview shows "50.0%" in each cell.
    WeekWinAndCorrectItem(winRate = 0.50, correctRate = 0.50, isLogin = true)
}

// endregion

// region 直接闖關
@Preview
@Composable
private fun DirectToWinItemPreview() {
    // The preview calls DirectToWinItem with no arguments.
    DirectToWinItem()
}
// endregion

// Weekly star and score card: two side-by-side columns showing the accumulated star count
// and the total score, or a not-logged-in prompt in each when the user isn't logged in.
@Composable
private fun WeekStarAndScoreItem(
    modifier: Modifier = Modifier, start: Int, totalScore: Int, isLogin: Boolean
) {
    // IntrinsicSize.Max makes the row as tall as its tallest column. The fillMaxHeight on each
    // column then gives both cells the same height.
    Row(
        modifier = modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // As in the rate cells, the end padding before the clip leaves a 9dp gap between the two
        // cards.
        Column(modifier = Modifier
            .padding(end = 9.dp)
            .weight(weight = 1f)
            .fillMaxHeight()
            .clip(shape = RoundedCornerShape(10.5.dp))
            .background(color = ColorFFFAFAFA)
            .padding(top = 8.dp, bottom = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            content = {
                BoldText(
                    text = getString(id = R.string.accumulate_stars),
                    color = ColorFF969696,
                    fontSize = 13
                )
                if (isLogin) {
                    // In a Box, later children are drawn over earlier ones. The star icon comes
                    // first, the stretched background follows at 25dp high, and the number from
                    // start is drawn on top, all centered.
                    Box(contentAlignment = Alignment.Center, content = {
                        Image(painter = painterResource(id = R.drawable.ic_yellow_star),
                            contentDescription = "")
                        Image(
                            painter = painterResource(id = R.drawable.star_background),
                            contentDescription = "",
                            modifier = Modifier
                                .width(IntrinsicSize.Max)
                                .height(25.dp),
                            contentScale = ContentScale.FillBounds
                        )
                        BoldText(
                            text = start.toString(),
                            color = Color.White,
                            fontSize = 14
                        )
                    })
                } else {
                    // fillMaxHeight with centered arrangement places the placeholder in the middle
                    // of the height left below the label.
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            BoldText(
                                text = getString(id = R.string.not_logged_in_status),
                                color = ColorFFE9E9E9,
                                fontSize = 15
                            )
                        })
                }
            })
        // The total points card mirrors the stars card, with an inner full-height column that
        // centers the value vertically below the label.
        Column(modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clip(RoundedCornerShape(10.5.dp))
            .background(color = ColorFFFAFAFA)
            .padding(vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            content = {
                BoldText(
                    text = getString(id = R.string.total_points), color = ColorFF969696, fontSize = 13
                )
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        if (isLogin) {
                            // When logged in, the total score is printed as a plain integer at
                            // 24sp, larger than the labels.
                            BoldText(
                                text = totalScore.toString(),
                                color = ColorFF555555,
                                fontSize = 24
                            )
                        } else {
                            // The logged-out placeholder here matches the one in the stars card,
                            // so both halves look alike.
                            BoldText(
                                text = getString(id = R.string.not_logged_in_status),
                                color = ColorFFE9E9E9,
                                fontSize = 15
                            )
                        }
                    })
            })
    }
}
