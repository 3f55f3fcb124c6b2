/*
 * Shows a full-screen modal that explains the weekly point leaderboard and lists the ways to earn
 * points. GradeDescriptionDialog draws a white rounded card. Its column holds a title, a subtitle
 * chosen by isTutorial, an image, a labelled divider and one GetPointMethodItem per entry in
 * pointMethods. Each item's click is routed by its PointMethodResource to one of the navigation
 * callbacks, while both the dismiss request and the close icon call onDismissClick. The dialog
 * keeps no state of its own and redraws from its arguments.
 */
package com.privovio.englishwidget.ui.grade.item.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.grade.item.GetPointMethodItem
import com.privovio.englishwidget.ui.grade.model.PointMethod
import com.privovio.englishwidget.ui.grade.model.PointMethodResource
import com.privovio.englishwidget.ui.theme.ColorFF563C1C
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

/**
 * 段位積分內容說明
 * @param isTutorial 是否還沒結算教學
 * @param pointMethods 如何獲得積分方式列表
 * @param onDismissClick 關閉事件
 * @param goDailyLearn 前往每日學習
 * @param goReviewWord 前往複習單字
 * @param goCollectToast 前往取用單字卡片
 * @param goBattle 前往快問快答
 */
@Composable
fun GradeDescriptionDialog(
    isTutorial: Boolean,
    onDismissClick: () -> Unit,
    pointMethods: List<PointMethod>,
    goCollectToast: () -> Unit,
    goBattle: () -> Unit,
    goReviewWord: () -> Unit,
    goDailyLearn: () -> Unit,
) {
    // usePlatformDefaultWidth is turned off so the platform's default dialog width limit does not
    // apply, and the card's width comes from fillMaxWidth minus its 20dp side padding. A back
    // press or an outside tap reaches onDismissRequest, so the caller has to hide the dialog
    // there.
    Dialog(
        onDismissRequest = onDismissClick,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Fills the dialog window so the card below can be centred on screen both ways.
        Box(
            modifier = Modifier
                .fillMaxSize()
                ,
            contentAlignment = Alignment.Center
        ) {
            // clip comes before background so the white fill follows the 25dp rounded corners.
            // Children of this Box stack in order, so the close icon declared after the Column is
            // drawn over the card's top-end corner instead of taking space in the layout.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(25.dp))
                    .background(Color.White)
                ,
                contentAlignment = Alignment.TopStart,
            ) {
                // Content sits 25dp from the card's sides, 31dp from its top and 19dp from its
                // bottom, centred horizontally.
                Column(
                    modifier = Modifier
                        .padding(start = 25.dp, top = 31.dp, end = 25.dp, bottom = 19.dp)
                    ,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // 週積分排行榜
                    BoldText(
                        Modifier.padding(vertical = 5.dp),
                        text = getString(R.string.weekly_point_leaderboard),
                        color = ColorFF563C1C,
                        fontSize = 24
                    )
                    // 結算說明，教學階段改顯示學習賺積分
                    if (isTutorial) {
                        // In the tutorial state the settlement schedule is replaced by this single
                        // line.
                        BoldText(
                            text = getString(R.string.learn_and_earn_points),
                            color = ColorFF896335,
                            fontSize = 13
                        )
                    } else {
                        BoldText(
                            text = buildAnnotatedString {
                                // The pieces form two lines. The first is leaderboard_at, a space,
                                // the highlighted weekly_sunday_midnight, a space and settlement.
                                // The second is new_round_after_settlement. The spaces are fixed
                                // here, so every translation has to read correctly with them.
                                append(getString(R.string.leaderboard_at))
                                append(" ")
                                // Only the time text gets the accent colour; the rest keeps the
                                // color passed to BoldText.
                                withStyle(style = SpanStyle(color = ColorFFDDAF78)) {
                                    append(getString(R.string.weekly_sunday_midnight))
                                }
                                append(" ")
                                append(getString(R.string.settlement))
                                append("\n")
                                append(getString(R.string.new_round_after_settlement))
                            },
                            color = ColorFF896335,
                            fontSize = 13
                        )
                    }
                    // 段位圖片
                    Image(
                        painter = painterResource(id = R.drawable.grade),
                        contentDescription = "grade",
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                    // 獲取積分的方法
                    Row(
                        modifier = Modifier.padding(vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Both dividers take weight 1f, so they split the width left after the
                        // label equally and the label stays centred between two lines of the same
                        // length.
                        Divider(modifier = Modifier.weight(1f), thickness = 1.dp, color = ColorFFDDAF78)
                        BoldText(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            text = getString(R.string.how_to_get_points),
                            color = ColorFFDDAF78,
                            fontSize = 16
                        )
                        Divider(modifier = Modifier.weight(1f), thickness = 1.dp, color = ColorFFDDAF78)
                    }
                    // One item per entry, in list order; an empty list leaves this section with
                    // only its heading.
                    pointMethods.forEach { pointMethod ->
                        GetPointMethodItem(pointMethod = pointMethod) {
                            // Each tap calls one callback, chosen by the tapped entry's resource.
                            when (pointMethod.resource) {
                                PointMethodResource.CollectToast -> goCollectToast.invoke()
                                PointMethodResource.Battle -> goBattle.invoke()
                                PointMethodResource.Review -> goReviewWord.invoke()
                            }
                        }
                    }
                }
                // 關閉按鈕
                Image(
                    painter = painterResource(id = R.drawable.ic_group_close),
                    contentDescription = "close",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(20.dp)
                        .clip(CircleShape)
                        .clickable { onDismissClick() }
                )
            }
        }
    }
}

@Composable
@Preview
private fun PreviewGradePointDescriptionDialog() {
    // Builds one sample entry per PointMethodResource value, in declaration order, so the preview
    // shows every kind of item.
    val pointMethodResourceList = PointMethodResource.values()
    val pointMethodList = pointMethodResourceList.map {
        PointMethod(
            resource = it,
            point = when(it) {
                // point is a display string, which lets Review show a range such as 15 ~ 30.
                PointMethodResource.CollectToast -> "20"
                PointMethodResource.Battle -> "30"
                PointMethodResource.Review -> "15 ~ 30"
            }
        )
    }
    // Passes true for isTutorial, so the preview shows the tutorial subtitle instead of the
    // settlement text; all callbacks are empty.
    GradeDescriptionDialog(
        true,
        onDismissClick = { },
        pointMethods = pointMethodList,
        goCollectToast = { },
        goBattle = { },
        goReviewWord = { },
        goDailyLearn = { }
    )
}
