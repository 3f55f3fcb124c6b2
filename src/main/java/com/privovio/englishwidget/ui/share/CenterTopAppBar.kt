/*
 * Lays out a fixed-height top bar as three boxes stacked in one Box: a start slot at the left
 * edge, a centred title and an end slot at the right edge. ToastEnglishCenterTopAppBar resolves
 * its alias parameters, each chain taking its first non-null value. It fills the slots with a bold
 * one-line title, an optional back icon, and the actions row followed by an optional close icon.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335

/**
 * Top bar with a centred title slot and optional start / end slots.
 */
@Composable
fun CenterTopAppBar(
    title: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    start: @Composable BoxScope.() -> Unit = {},
    end: @Composable BoxScope.() -> Unit = {},
    containerColor: Color = Color.Transparent,
    elevation: Dp = 0.dp,
    height: Dp = 56.dp,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = containerColor,
        elevation = elevation
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
        ) {
            Box(modifier = Modifier.align(Alignment.CenterStart)) { start() }
            // The 56 dp padding on both sides caps the title's width at the bar width minus 112
            // dp, for example 248 dp on a 360 dp bar. This keeps the title clear of side slots no
            // wider than 56 dp.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 56.dp)
            ) { title() }
            Box(modifier = Modifier.align(Alignment.CenterEnd)) { end() }
        }
    }
}

/**
 * The app's centre-aligned top bar: a title in the brown bold font and a back icon on the left.
 * The back icon shows when showBackArrow (also spelled showBackButton / hasBack / isShowIcon) is
 * true; a tap calls the first given back callback (onBackwardClick, onBack, onBackClick,
 * backClickEvent, onActionClick, leftActionItem) or the trailing lambda. rightActionItem /
 * onAction show a close icon on the right when given (actionVisible).
 */
@Composable
fun ToastEnglishCenterTopAppBar(
    title: String,
    showBackArrow: Boolean = true,
    modifier: Modifier = Modifier,
    titleColor: Color = colorFF896335,
    backgroundColor: Color = Color.Transparent,
    backgroundTitleColor: Color? = null,
    backIconRes: Int? = null,
    iconRes: Int? = null,
    leftIconId: Int? = null,
    isShowIcon: Boolean? = null,
    showBackButton: Boolean? = null,
    hasBack: Boolean? = null,
    actionVisible: Boolean = true,
    rightActionItem: (() -> Unit)? = null,
    leftActionItem: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
    onBackwardClick: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    backClickEvent: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = topAppbarActions,
    onBackPressed: () -> Unit = {},
) {
    // isShowIcon is checked first. For example, isShowIcon null, showBackButton false and
    // showBackArrow true hide the icon.
    val showBack = isShowIcon ?: showBackButton ?: hasBack ?: showBackArrow
    // onBackPressed is the trailing lambda and defaults to a no-op, so if no callback is given,
    // tapping the back icon does nothing.
    val backAction = onBackwardClick ?: onBack ?: onBackClick ?: backClickEvent ?: onActionClick
        ?: leftActionItem ?: onBackPressed
    // rightActionItem is preferred over onAction; with neither, no close icon is shown.
    val rightAction = rightActionItem ?: onAction
    CenterTopAppBar(
        modifier = modifier,
        containerColor = backgroundColor,
        title = {
            BoldText(
                text = title,
                color = backgroundTitleColor ?: titleColor,
                size = 21,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        start = {
            if (showBack) {
                // leftIconId comes first, then iconRes, then backIconRes, then the brown back
                // drawable. Padding comes before clickable, so the 16 dp gap is not part of the
                // tap target.
                Icon(
                    painter = painterResource(id = leftIconId ?: iconRes ?: backIconRes ?: R.drawable.ic_brown_back),
                    contentDescription = "back",
                    tint = backgroundTitleColor ?: titleColor,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .clickable { backAction() }
                )
            }
        },
        end = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Custom actions are placed first, so the close icon stays at the far right.
                actions()
                if (rightAction != null && actionVisible) {
                    // When backgroundTitleColor is set, it tints this icon, the back icon and the
                    // title alike in place of titleColor.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "close",
                        tint = backgroundTitleColor ?: titleColor,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .clickable { rightAction() }
                    )
                }
            }
        }
    )
}
