/*
 * Renders one row of a lazy list for a group member: a round avatar with a frame image on top, the
 * nickname, and a help control. The class holds the whole item list and a click callback. Compose
 * calls invoke once per visible index and reads that entry from the list. Tapping the help control
 * hands that entry to onClickHelp.
 */
package com.privovio.englishwidget.ui.life.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.life.model.GroupHelpItem
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFF9F9F9

internal class CanHelpMemberItemContent(
    private val items: List<GroupHelpItem>,
    private val onClickHelp: (GroupHelpItem) -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws if index is outside items, so the list's item count must match items.size.
        val item = items[index]
        val info = item.info
        // Modifier order matters: the first 4dp bottom padding sits outside the background,
        // leaving a gap between rows, while the later padding lies inside the grey area.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(bottom = 4.dp)
                .background(colorFFF9F9F9)
                .defaultMinSize(minHeight = 80.dp)
                .padding(horizontal = 20.dp, vertical = 5.dp)
        ) {
            // BottomCenter aligns the 48dp avatar and the 55dp-wide frame along their bottom edge,
            // so the wider frame extends past the avatar.
            Box(
                modifier = Modifier
                    .padding(end = 12.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // When info.image is still loading or fails, the same empty-avatar drawable is
                // shown.
                AsyncImage(
                    model = info.image,
                    contentDescription = item.info.nickname,
                    placeholder = painterResource(id = R.drawable.ic_empty_avatar),
                    error = painterResource(id = R.drawable.ic_empty_avatar),
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(48.dp)
                )
                // Avatar frame drawn over the avatar
                AsyncImage(
                    model = info.avatarFrame,
                    contentDescription = item.info.nickname,
                    contentScale = ContentScale.FillWidth,
                    modifier = Modifier
                        .clip(CircleShape)
                        .width(55.dp)
                )
            }
            // weight(1f) gives the nickname all leftover width, pushing the help control to the
            // row's end.
            BoldText(
                modifier = Modifier
                    .weight(1f),
                text = info.nickname,
                color = colorFF896335,
                15,
                textAlign = TextAlign.Start
            )
            // scale(1.2f) draws the control 20% larger without changing its layout size. remember
            // keyed on item and onClickHelp keeps the same click lambda across recompositions
            // until either key changes.
            HelpItem(
                modifier = Modifier
                    .scale(1.2f)
                    .clip(shape = RoundedCornerShape(30.dp))
                    .clickable(onClick = remember(item, onClickHelp) { { onClickHelp(item) } }),
                hasHelp = item.hasHelp
            )
        }
    }
}
