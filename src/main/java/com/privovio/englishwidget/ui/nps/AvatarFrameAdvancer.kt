/*
 * Scrolls a pager one page forward with a 500 ms linear animation and stops at the last avatar
 * frame; avatarFrameChanged builds an advancer and passes it the pager's current page.
 */
package com.privovio.englishwidget.ui.nps

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

internal class AvatarFrameAdvancer(
    private val avatarFrames: List<String>,
    private val state: PagerState
) {
    suspend operator fun invoke(page: Int) {
        // On the last frame nothing scrolls. With 4 frames, page 3 returns here and page 2 moves
        // to 3.
        if (page == avatarFrames.lastIndex) return
        state.animateScrollToPage(
            page = (page + 1).coerceAtMost(avatarFrames.lastIndex),
            animationSpec =tween(
                durationMillis = 500,
                easing = LinearEasing
            )
        )
    }
}

/** Moves the carousel on from its current page. */
internal suspend fun avatarFrameChanged(avatarFrames: List<String>, state: PagerState) =
    AvatarFrameAdvancer(avatarFrames, state)(state.currentPage)
