/*
 * Shows a section that invites the user to join a grade battle to earn avatar frames: a header row
 * with a prompt and a tappable button, followed by the frame list. GradeBattleScreen is the public
 * entry point and passes every argument unchanged to a private layout function. That function
 * hands the frame list and the frame click callback to AvatarFrameItems, while the button only
 * calls goToGradeBattle.
 */
package com.privovio.englishwidget.ui.profile.avatar.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78

/**
 * The public default of fillMaxSize makes the column fill the available space when a caller gives
 * no modifier. The private function defaults to a plain Modifier, so this wrapper decides the
 * sizing.
 */
@Composable
fun GradeBattleScreen(
    avatarFrameList: List<AvatarFrame>,
    modifier: Modifier = Modifier.fillMaxSize(),
    onClickAvatarFrame: (AvatarFrame) -> Unit,
    goToGradeBattle: () -> Unit,
) {
    GradeBattleScreenItem(
        avatarFrameList = avatarFrameList,
        modifier = modifier,
        onClickAvatarFrame = onClickAvatarFrame,
        goToGradeBattle = goToGradeBattle
    )
}

@Composable
private fun GradeBattleScreenItem(
    avatarFrameList: List<AvatarFrame>,
    modifier: Modifier = Modifier,
    onClickAvatarFrame: (AvatarFrame) -> Unit,
    goToGradeBattle: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The two paddings stack, giving 16dp on each side and 5dp below. SpaceBetween keeps the
        // prompt at the start and the button at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(bottom = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BoldText(
                text = getString(R.string.join_grade_get_frame),
                color = colorFF896335,
                fontSize = 16,
                textAlign = TextAlign.Start
            )

            // Modifier order shapes the button. The clip comes before clickable and background, so
            // the touch area and the fill follow the 78dp rounded outline. The padding comes last,
            // so it sits inside the coloured pill and insets the text by 15dp and 8dp.
            BoldText(
                text = getString(R.string.grade_battle),
                color = Color.White,
                fontSize = 20,
                modifier = Modifier
                    .clip(RoundedCornerShape(78.dp))
                    .clickable { goToGradeBattle() }
                    .background(colorFFDDAF78)
                    .padding(horizontal = 15.dp, vertical = 8.dp)
            )
        }
        AvatarFrameItems(avatarFrameList = avatarFrameList, onClickAvatarFrame = onClickAvatarFrame)
    }
}

@Composable
@Preview
private fun GradeBattleScreenScreenPreview() {
    // The preview repeats one frame three times to fill the list.
    val frame = AvatarFrame(
        id = "cetero",
        description = "feugiat",
        unLockUrl = "http://www.bing.com/search?q=accumsan",
        isAccepted = false,
        isUsing = false,
        displayName = "Jane Roe",
        lockUrl = "http://www.bing.com/search?q=accumsan"
    )
    GradeBattleScreen(
        avatarFrameList = listOf(frame, frame, frame),
        onClickAvatarFrame = { },
        goToGradeBattle = {},
    )
}
