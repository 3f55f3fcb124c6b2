package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF463577
import com.privovio.englishwidget.ui.theme.ColorFF555555

//顯示過往對戰記錄 dialog
@Composable
private fun BattleHistoryItem(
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
        // Clip comes before background so the white fill stays inside the 21dp rounded corners;
        // swapping them would paint square corners. The caller's modifier styles this card, not
        // the Dialog itself.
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
                // The outer padding sits outside the clip and click, so it only positions the
                // icon. The inner 5dp padding sits inside them, which widens the circular touch
                // and ripple area around the icon. Tapping here calls the same onDismiss as a
                // dismiss request from the Dialog.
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
                        text = getDurationTitle(startTime = startTime , endTime = endTime),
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
                    titleRes = R.string.week_highest,
                    isLogin = isLogin
                ){
                    // Each RecordItem gets isLogin and its content as a trailing lambda, so how
                    // the value shows for a logged-out user is left to RecordItem. The same
                    // pattern repeats for the two rows below.
                    weekHighestContent(winStreak = winStreak)
                }
                //對戰勝率
                RecordItem(
                    modifier = Modifier.padding(top = 12.dp),
                    titleRes = R.string.battle_win_rate,
                    isLogin = isLogin
                ) {
                    // winRate is passed through as given, so any scaling or formatting into a
                    // display string happens inside battleWinRateContent.
                    battleWinRateContent(winRate = winRate)
                }
                //單字正確率
                RecordItem(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(bottom = 40.dp),
                    titleRes = R.string.correct_rate,
                    isLogin = isLogin
                ) {
                    // The last row carries the 40dp bottom padding, which leaves the gap between
                    // the final row and the card's bottom edge. Moving this row means moving that
                    // padding with it.
                    correctRateContent(correctRate = correctRate)
                }
            }
        }
    }
}
