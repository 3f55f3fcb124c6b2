/*
 * Shows the mission-reward part of the avatar area: a header row with a title and a rounded button
 * that leads to the team, then the avatar frame entries below it. MissionScreen only forwards its
 * arguments to the private MissionItem, which stacks both parts in a Column. No state is held
 * here. Both taps go straight to the caller's callbacks, and the frame tap reaches them through
 * AvatarFrameItems.
 */
package com.privovio.englishwidget.ui.profile.avatar.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

import kotlin.collections.listOf

/**
 * Public entry point. The caller's modifier is applied only to the outer Column, so the header row
 * and the frame list keep their own sizing.
 */
@Composable
fun MissionScreen(
    avatarFrameList: List<AvatarFrame>,
    modifier: Modifier = Modifier,
    onClickAvatarFrame: (AvatarFrame) -> Unit,
    goToGroup : () -> Unit,
) {
    MissionItem(
        avatarFrameList = avatarFrameList,
        modifier = modifier,
        onClickAvatarFrame = onClickAvatarFrame,
        goToGroup = goToGroup
    )
}

@Composable
private fun MissionItem(
    avatarFrameList: List<AvatarFrame>,
    modifier: Modifier = Modifier,
    onClickAvatarFrame: (AvatarFrame) -> Unit,
    goToGroup : () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the title to the start and the button to the end of the full-width
        // row. The row also has 16dp side insets and 5dp of space below.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BoldText(
                fontSize = 16,
                textColor = ColorFF896335,
                textAlign = TextAlign.Start,
                text = getString(R.string.team_task_reward)
            )
            // Modifier order matters here. Clip comes before clickable so the press feedback stays
            // inside the 78dp rounded shape. Padding comes after background so the fill also
            // covers the padded area.
            BoldText(
                modifier = Modifier
                    .clip(RoundedCornerShape(78.dp))
                    .clickable {
                        goToGroup.invoke()
                    }
                    .background(ColorFFDDAF78)
                    .padding(vertical = 8.dp, horizontal = 15.dp),
                fontSize = 20,
                textColor = Color.White,
                text = getString(R.string.goto_team)
            )
        }
        // Receives the whole frame list and the frame-click callback unchanged.
        AvatarFrameItems(
            avatarFrameList = avatarFrameList,
            onClickAvatarFrame = onClickAvatarFrame
        )
    }
}

@Preview
@Composable
fun MissionItemScreenPreview() {

    // One sample frame is reused three times to fill the preview list.
    val avatarFrame = AvatarFrame(
        id = "cetero",
        description = "feugiat",
        unLockUrl = "http://www.bing.com/search?q=accumsan",
        isAccepted = false,
        isUsing = false,
        displayName = "Alex Sample",
        lockUrl = "http://www.bing.com/search?q=accumsan"
    )

    MissionScreen(
        avatarFrameList = listOf(avatarFrame,avatarFrame,avatarFrame),
        onClickAvatarFrame = {},
        goToGroup = {}
    )
}
