/*
 * Draws the revealed result: a fixed frame image from resources with the user's round avatar
 * placed inside it. RandomAvatarFrame builds a UserAvatarFrameContent and invokes it with its own
 * AnimatedVisibilityScope. No pager state or frame list is involved, and the frame drawn is always
 * ic_unknow_avatar_frame, whatever the carousel showed.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R

/**
 * Only userAvatar feeds the drawing; invoke does not read its scope parameter.
 */
private class UserAvatarFrameContent(
    private val userAvatar: String
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The frame and the avatar both center in this full-height box, and the avatar is drawn
        // second, so it sits on top.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // The 75 by 95 dp size matches the page images in AvatarFramePageContent.
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(width = 75.dp, height = 95.dp),
                painter = painterResource(id = R.drawable.ic_unknow_avatar_frame),
                contentDescription = null
            )
            // Shifted down by 29 dp of top padding, more than the carousel's 10 dp, and clipped to
            // a 60 dp circle; if the image fails to load, ic_empty_avatar is shown.
            AsyncImage(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 29.dp)
                    .size(60.dp)
                    .clip(CircleShape),
                model = userAvatar,
                contentDescription = null,
                error = painterResource(R.drawable.ic_empty_avatar)
            )
        }
    }
}

/** The drawn frame revealed after the carousel of NpsAvatarFrameLotteryDialog. */
@Composable
internal fun AnimatedVisibilityScope.RandomAvatarFrame(userAvatar: String) =
    UserAvatarFrameContent(userAvatar)(this)
