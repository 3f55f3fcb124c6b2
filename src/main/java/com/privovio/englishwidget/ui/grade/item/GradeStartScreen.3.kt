package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.grade.GradeChange
import com.privovio.englishwidget.model.grade.Rate
import com.privovio.englishwidget.model.grade.RateDirection
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF9AB92B
import com.privovio.englishwidget.ui.theme.colorFFF54A5E
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFFA537

/**
 * 等級資訊Item畫面
 *
 * @param modifier Modifier物件
 * @param rate 等級資訊
 * @param isUser 是否為使用者本人
 * @param gradeChange 升降等狀態
 */
@Composable
fun GradeRateItem(
    modifier: Modifier = Modifier,
    rate: Rate,
    isUser: Boolean,
    gradeChange: GradeChange
) {
    // The caller's modifier is applied to each inner row, not to this column. Padding or size
    // passed in is therefore repeated on the header row and on the entry row.
    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        if (rate.showHeader) {
            // The header appears only when showHeader is true and the direction is RATE_UP or
            // RATE_DOWN. Any other direction draws nothing, even when showHeader is set.
            when (rate.direction) {
                RateDirection.RATE_UP -> {
                    // The header uses the same 4dp vertical padding and 57dp height as the entry
                    // row, so header rows and entry rows have equal spacing.
                    Row(
                        modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                            .height(57.dp)
                            .background(Color.Transparent),
                        Arrangement.Center,
                        Alignment.CenterVertically,
                    ) {
                        // Three icons on each side of the label keep the label in the middle of
                        // the centred row.
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_up),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFF9AB92B
                            )
                        }
                        BoldText(
                            Modifier
                                .padding(horizontal = 12.dp)
                                .wrapContentSize(),
                            text = getString(R.string.up_grade_area),
                            color = colorFF9AB92B,
                            fontSize = 20
                        )
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_up),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFF9AB92B
                            )
                        }
                    }
                }
                RateDirection.RATE_DOWN -> {
                    Row(
                        modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                            .height(57.dp)
                            .background(Color.Transparent),
                        Arrangement.Center,
                        Alignment.CenterVertically,
                    ) {
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_down),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFFF54A5E
                            )
                        }
                        BoldText(
                            Modifier
                                .padding(horizontal = 12.dp)
                                .wrapContentSize(),
                            text = getString(R.string.down_grade_area),
                            color = colorFFF54A5E,
                            fontSize = 20
                        )
                        for (i in 1..3) {
                            Icon(
                                painter = painterResource(R.drawable.ic_ranking_list_zone_down),
                                contentDescription = "down_arrow",
                                modifier = Modifier
                                    .padding(horizontal = 5.dp),
                                tint = colorFFF54A5E
                            )
                        }
                    }
                }
                else -> {}
            }
        }
        // Only the viewer's own row gets the highlight background. The other rows stay
        // transparent.
        Row(
            modifier
                .padding(vertical = 4.dp)
                .fillMaxWidth()
                .height(57.dp)
                .background(if (isUser) colorFFFEF4DB else Color.Transparent),
            Arrangement.Start,
            Alignment.CenterVertically,
        ) {
            // The weights 0.8 and 0.3 add up to 1.1, so this part takes about 73% of the row width
            // (0.8 / 1.1) and the score takes about 27% (0.3 / 1.1). A long nickname is cut off
            // with an ellipsis inside this share and does not push the score aside.
            Row(
                Modifier
                    .weight(0.8f)
                    .padding(start = 16.dp),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                // Any other GradeChange value draws nothing and leaves out the 12dp gap, so the
                // rank in that row starts further left.
                when (gradeChange) {
                    GradeChange.Upgrade -> Image(
                        painterResource(R.drawable.ic_up_arrow),
                        "up_arrow",
                        Modifier.padding(end = 12.dp)
                    )

                    GradeChange.Maintain -> Image(
                        painterResource(R.drawable.ic_flat_arrow),
                        "flat_arrow",
                        Modifier.padding(end = 12.dp)
                    )

                    GradeChange.Downgrade -> Image(
                        painterResource(R.drawable.ic_down_arrow),
                        "down_arrow",
                        Modifier.padding(end = 12.dp)
                    )

                    else -> {}
                }
                // 顯示RATE圖片
                if (rate.rate in 1..3) {
                    Image(
                        painter = painterResource(
                            when (rate.rate) {
                                // The outer check limits rate.rate to 1..3, so the else branch
                                // here is reached only for 3.
                                1 -> R.drawable.ic_grade_1
                                2 -> R.drawable.ic_grade_2
                                else -> R.drawable.ic_grade_3
                            }
                        ),
                        contentDescription = "ic_grade",
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(width = 23.dp, height = 31.dp)
                    )
                } else {
                    // Ranks outside 1..3 are drawn as text, and that includes zero or negative
                    // values. The text has the same 23dp width as the grade image, so avatars and
                    // nicknames stay in one column whichever branch is used.
                    BoldText(
                        Modifier
                            .padding(end = 12.dp)
                            .width(23.dp),
                        text = rate.rate.toString(),
                        color = if (isUser) colorFF896335 else colorFF555555,
                        fontSize = 14
                    )
                }
                // The Box takes its size from its larger child, the 47dp-wide frame. The 36dp
                // avatar is centred in that space, and the frame sits at the bottom edge, raised
                // by 10.5dp.
                Box(
                    Modifier
                        .padding(end = 12.dp),
                    Alignment.TopStart
                ) {
                    // 顯示大頭貼
                    AsyncImage(
                        model = rate.user.image,
                        contentDescription = "userImage",
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape)
                            .align(Alignment.Center),
                        placeholder = painterResource(R.drawable.ic_empty_avatar)
                    )
                    // The frame is drawn after the avatar, so it is painted on top of it.
                    AsyncImage(
                        model = rate.user.avatarFrame,
                        contentDescription = "avatarFrame",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = (10.5f).dp)
                            .width(47.dp)
                    )
                }
                // 顯示暱稱
                BoldText(
                    Modifier.padding(end = 12.dp),
                    text = rate.user.nickname,
                    color = if (isUser) colorFF896335 else colorFF555555,
                    fontSize = 16,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // 顯示積分
            BoldText(
                Modifier
                    .weight(0.3f)
                    .padding(end = 16.dp),
                text = (rate.point).toString(),
                color = colorFFFFA537,
                fontSize = 16,
                textAlign = TextAlign.End,
                maxLines = 1
            )
        }
    }
}
