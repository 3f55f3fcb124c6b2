package com.privovio.englishwidget.ui.grade.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.grade.UserGrade
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.NormalText
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

// Draws the user's grade row: the rank label, the ranking place and the points of the signed-in member.
@Composable
private fun UserGradeItem(
    grade: UserGrade
) {
    // SpaceEvenly spreads the rank group and the points group across the 44.dp bar with equal
    // gaps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(colorFFB67EEF),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NormalText(
                text = getString(R.string.my_rank),
                color = Color.White,
                fontWeight = FontWeight.W700,
                fontSize = 14
            )

            // The clip comes before the background so that the white fill is drawn with the 18.dp
            // rounded corners. Reversing the two would paint a square corner.
            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .width(80.dp)
                    .height(25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(color = Color.White),
                contentAlignment = Alignment.Center
            ) {
                val place = grade.currentRate
                // The place number is filled into the localized nth_place template, so the wording
                // and word order come from the string resource.
                val placeTxt =  getString(R.string.nth_place).format(place)
                BoldText(
                    text = placeTxt,
                    fontSize = 14,
                    color = colorFFDDAF78,
                )
            }
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NormalText(
                text = getString(R.string.points),
                color = Color.White,
                fontWeight = FontWeight.W700,
                fontSize = 14
            )

            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .width(80.dp)
                    .height(25.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(color = Color.White),
                contentAlignment = Alignment.Center // Box内部的内容居中对齐
            ) {
                // Matches by comparing the user id as text with XLoginHelper.memberPk. The first
                // matching entry wins. If the member is not in rateList, the box shows 0 rather
                // than staying empty.
                val myPoint = grade.rateList.firstOrNull {
                    it.user.id.toString() == XLoginHelper.memberPk
                }?.point ?: 0
                BoldText(
                    text = myPoint.toString(),
                    color = colorFFDDAF78,
                    fontSize = 16
                )
            }
        }
    }
}
