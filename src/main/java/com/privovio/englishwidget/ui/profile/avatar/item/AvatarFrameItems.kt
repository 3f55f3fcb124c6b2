/*
 * A stateless compose grid: each AvatarFrame is drawn from its own flags alone, and taps are only
 * reported upward. For a newly applied frame to show as in use, the caller must supply a list with
 * updated flags.
 */
package com.privovio.englishwidget.ui.profile.avatar.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.profile.avatar.AvatarFrame

/**
 * Grid of avatar frames, three a row: the frame (its locked image until obtained), its name and a
 * button. Only an obtained frame that is not in use can be tapped, which reports it through
 * [onClickAvatarFrame]. Same states as AvatarAdapter: applying / apply / not obtained.
 */
@Composable
fun AvatarFrameItems(
    avatarFrameList: List<AvatarFrame>,
    modifier: Modifier = Modifier,
    onClickAvatarFrame: (AvatarFrame) -> Unit
) {
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(3),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by id so they keep their identity when the list is reordered or updated.
        // Two frames with the same id would make the lazy grid throw.
        items(avatarFrameList, key = { it.id }) { item ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A frame that is not obtained shows lockUrl, or unLockUrl when lockUrl is empty.
                // For example, isAccepted false with an empty lockUrl loads unLockUrl.
                AsyncImage(
                    modifier = Modifier.size(width = 75.dp, height = 95.dp),
                    model = if (item.isAccepted) item.unLockUrl else item.lockUrl.ifEmpty { item.unLockUrl },
                    contentDescription = item.displayName
                )
                // maxLines = 1 keeps a long name from wrapping and pushing the button lower than
                // in the neighbouring cells.
                BoldText(
                    modifier = Modifier.padding(vertical = 4.dp),
                    text = item.displayName,
                    color = colorResource(id = R.color.color_896335),
                    size = 13,
                    maxLines = 1
                )
                // Both whens below check isUsing before isAccepted, so a frame flagged as using
                // shows the applying state even if isAccepted is false. canUse needs both flags,
                // so such a frame is never tappable.
                val canUse = item.isAccepted && !item.isUsing
                // clip comes before clickable and background, so the ripple and the fill both stay
                // inside the pill. A 78 dp corner radius exceeds half of this pill's height, which
                // gives it fully round ends.
                BoldText(
                    modifier = Modifier
                        .clip(RoundedCornerShape(78.dp))
                        .clickable(enabled = canUse) { onClickAvatarFrame(item) }
                        .background(
                            when {
                                item.isUsing -> colorResource(id = R.color.color_EFD9BE)
                                item.isAccepted -> colorResource(id = R.color.color_ddaf78)
                                else -> colorResource(id = R.color.color_A3A3A3)
                            }
                        )
                        .padding(vertical = 6.dp, horizontal = 12.dp),
                    text = when {
                        item.isUsing -> getString(R.string.applying_status)
                        item.isAccepted -> getString(R.string.apply_button)
                        else -> getString(R.string.not_obtained_status)
                    },
                    color = Color.White,
                    size = 13
                )
            }
        }
    }
}
