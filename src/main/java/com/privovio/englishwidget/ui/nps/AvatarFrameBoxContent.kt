/*
 * Draws the frame carousel: a row of fixed-width frame images that the user cannot swipe, with the
 * user's round avatar drawn over the middle of the box. AvatarFrameSlide builds an
 * AvatarFrameBoxContent and invokes it with its own AnimatedVisibilityScope. The caller supplies
 * the PagerState, so only the caller can move the pager. AvatarFramePageContent draws every page
 * from the same frame list.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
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
 * Holds the pager state, the frame URL strings and the avatar model for one composition; invoke
 * does not read its scope parameter.
 */
private class AvatarFrameBoxContent(
    private val state: PagerState,
    private val avatarFrames: List<String>,
    private val userAvatar: String
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The pager and the avatar share this full-height box, so the avatar is drawn on top of
        // whichever frames sit at its center.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Pages are laid out 60 dp wide with 5 dp gaps, while each page's image asks for 75 by
            // 95 dp. With 5 frames, lastIndex is 4, so every page stays composed whichever page is
            // current.
            HorizontalPager(
                modifier = Modifier.padding(vertical = 10.dp),
                state = state,
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 10.dp),
                pageSpacing = 5.dp,
                pageSize = PageSize.Fixed(60.dp),
                // Keeps the frames outside the viewport composed as well
                beyondViewportPageCount = avatarFrames.lastIndex,
                userScrollEnabled = false,
                pageContent = { page -> AvatarFramePageContent(avatarFrames)(this, page) }
            )
            // Centered in the box, moved down by 10 dp of top padding, and clipped to a 50 dp
            // circle; ic_empty_avatar is shown if the image fails to load.
            AsyncImage(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 10.dp)
                    .size(50.dp)
                    .clip(CircleShape),
                model = userAvatar,
                contentDescription = null,
                error = painterResource(R.drawable.ic_empty_avatar)
            )
        }
    }
}

/** The frame carousel of NpsAvatarFrameLotteryDialog. */
@Composable
internal fun AnimatedVisibilityScope.AvatarFrameSlide(
    avatarFrames: List<String>,
    state: PagerState,
    userAvatar: String
) = AvatarFrameBoxContent(state, avatarFrames, userAvatar)(this)
