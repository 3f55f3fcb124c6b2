package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFFDCDCDC
import com.privovio.englishwidget.ui.theme.colorFFF4DCFF
import com.privovio.englishwidget.ui.theme.colorFFFFF1C1

/** 取得 GradeListItem 的布林狀態 */
private fun gradeListItemFlag(gradeListItemFlag: MutableState<Boolean>) =
    gradeListItemFlag.value

/** 設定 GradeListItem 的布林狀態 */
private fun setGradeListItemFlag(
    gradeListItemFlag: MutableState<Boolean>,
    isEnable: Boolean
) {
    gradeListItemFlag.value = isEnable
}

/**
 * 顯示使用者的級別列表項
 */
@Composable
private fun GradeRateListItem(
    modifier: Modifier,
    state: LazyListState,
    userGrade: UserGrade
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The 12.dp top padding lowers the bordered list so the title banner overlaps its top
        // edge.
        Column(
            modifier = modifier.padding(top = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding comes before border, so the 3.dp border is inset 16.dp from each side. The
            // clip is last, so it only clips the content.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                    .border(
                        width = 3.dp,
                        color = colorFFF4DCFF,
                        shape = RoundedCornerShape(
                            32.dp
                        )
                    )
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(32.dp)
                    )
                    .clip(RoundedCornerShape(32.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 4.dp padding keeps the rows clear of the 3.dp border.
                LazyColumn(
                    modifier = modifier
                        .padding(4.dp)
                        .background(Color.White, shape = RoundedCornerShape(32.dp)),
                    state = state,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Compose requires item keys to be unique within the list. The index is
                    // prefixed so that two equal rates still get different keys.
                    itemsIndexed(
                        items = userGrade.rateList,
                        key = { index, rate ->
                            "$index${rate}"
                        }
                    ) { _, rate ->
                        GradeRateItem(rate = rate, userGrade = userGrade)
                    }

                    // The footer is the last item, so it scrolls with the rows. It still shows
                    // when rateList is empty.
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                        ) {
                            BoldText(
                                modifier = Modifier.align(alignment = Alignment.Center),
                                text = getString(R.string.footer_grade),
                                color = colorFFDCDCDC,
                                fontSize = 12,
                            )
                        }
                    }
                }
            }
            // This sits outside the LazyColumn, so it stays fixed below the list while the list
            // scrolls.
            UserGradeItem(userGrade)
        }
        // This Box is declared after the Column, so it is drawn on top of it. It sits at the top
        // centre, over the border.
        Box(
            modifier = Modifier.align(Alignment.TopCenter)
        ) {

            Image(
                painter = painterResource(R.drawable.ranking_list_shiny_title),
                contentDescription = "ranking_list_shiny_title",
                modifier = Modifier.align(Alignment.Center)
            )
            // The text comes after the image, so it is drawn over the banner.
            BoldText(
                modifier = Modifier.align(Alignment.Center),
                text = getString(R.string.weekly_leaderboard_title),
                color = colorFFFFF1C1,
                fontSize = 15,
            )
        }
    }
}
