package com.privovio.englishwidget.ui.battle.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF555555
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFE9E9E9
import com.privovio.englishwidget.ui.theme.ColorFFFAFAFA

// Weekly star and score card: two side-by-side columns showing the accumulated star count
// and the total score, or a not-logged-in prompt in each when the user isn't logged in.
@Composable
private fun WeekStarAndScoreItem(
    modifier: Modifier = Modifier, start: Int, totalScore: Int, isLogin: Boolean
) {
    // Max intrinsic height makes the row as tall as its taller card, so the fillMaxHeight on each
    // card gives two equal-height cards instead of filling the whole incoming height.
    Row(
        modifier = modifier.height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters: the first padding sits outside the clip and background, so the
        // 9dp gap to the score card stays unpainted, while the last padding is inner spacing on
        // the painted card. The gap lives only on this card.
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
                    // Box draws later children over earlier ones, so the star count is drawn last
                    // and sits on top of both images.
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
                    // Inside a top-arranged column, fillMaxHeight takes only the height left below
                    // the title, so the prompt is centered in that leftover space rather than in
                    // the whole card.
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
        // No end padding here, because the gap between the cards comes from the first card's
        // padding.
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
                            BoldText(
                                text = totalScore.toString(),
                                color = ColorFF555555,
                                fontSize = 24
                            )
                        } else {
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
