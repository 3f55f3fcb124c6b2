/*
 * Draws the parts of a map stop. A pure colour rule marks the path as passed up to the current
 * stop. A Canvas segment joins a stop to the next one on the opposite side. A stop view shows the
 * toast image, its title and a progress line. isEven controls the zig-zag layout.
 * isNeedHideForOnBoarding keeps only indices 0 and 1 visible while onboarding. The stop reports
 * the root position and pixel size of its image and its text through callbacks that run with
 * Density as receiver, so a tutorial overlay can place itself.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.MapCollection
import com.privovio.englishwidget.ui.learn.model.TrackingLevel
import com.privovio.englishwidget.ui.theme.ColorFF7BCF7A
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFF969696
import com.privovio.englishwidget.ui.theme.ColorFFD9D9D9
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.boldFontFamily

/** 地圖路徑左右交錯用 */
internal fun isEven(index: Int): Boolean = index % 2 == 0

/**
 * 新手導引時，目前關卡之後的關卡先隱藏（只顯示前兩關）。
 */
internal fun isNeedHideForOnBoarding(isOnBoarding: Boolean, index: Int): Boolean =
    isOnBoarding && index > 1

/**
 * 路徑顏色：已走過（到目前關卡為止）用證照顏色，其餘為灰色；新手導引時全部灰色。
 */
internal fun getItemBackgroundColor(
    index: Int,
    currentMission: MapCollection,
    itemModel: MapCollection,
    isOnBoarding: Boolean,
): Color {
    // The current stop counts as passed even when it is not complete, by matching ids. For
    // example, with stops 1 and 2 complete and 3 current, segments 1 to 3 take the certificate
    // colour and the rest are grey.
    val passed = itemModel.collectionItemModel.isComplete() ||
        itemModel.collectionItemModel.id == currentMission.collectionItemModel.id
    // Onboarding or a negative index forces the grey colour even for passed stops.
    return if (!isOnBoarding && passed && index >= 0) itemModel.mapCertificate.color else ColorFFD9D9D9
}

/**
 * 一段地圖路徑：從這一站連到下一站（下一站在另一側）。
 */
@Composable
internal fun ItemBackground(index: Int, color: Color) {
    // The line runs from half height at one side of this cell to minus half height at the other
    // side, which is the vertical centre of the cell above. On a 400px-wide cell, an even index
    // goes from x=100 to x=300, and an odd index goes from 300 to 100.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // The list is reversed, so the next stop sits above this one, on the other side.
        val startX = if (isEven(index)) size.width * 0.25f else size.width * 0.75f
        val endX = if (isEven(index)) size.width * 0.75f else size.width * 0.25f
        drawLine(
            color = color,
            start = Offset(startX, size.height / 2),
            end = Offset(endX, -size.height / 2),
            strokeWidth = 14.dp.toPx(),
            cap = StrokeCap.Round
        )
    }
}

/** 禮物站 */
@Composable
internal fun GiftItem(modifier: Modifier = Modifier) {
    // The default size is 48dp. A size already in the caller's modifier wins, because the first
    // size in a chain sets the constraints.
    Image(
        painter = painterResource(id = R.drawable.ic_gift_fill),
        contentDescription = null,
        modifier = modifier.size(48.dp)
    )
}

/**
 * 地圖上的一站（Toast 關卡）：圖片與名稱，點擊進入單元。
 *
 * @param approach 教學指向這一站（null 表示不是教學目標）
 * @param onBackgroundPositioned 圖片在畫面上的位置與大小
 * @param onTextPositioned 名稱文字在畫面上的位置與大小
 * @param totalMissionToeicScore 目前關卡的多益分數
 */
@Composable
internal fun MissionItem(
    index: Int,
    item: MapCollection.Mission,
    approach: Boolean?,
    tutorialZoomIn: Boolean,
    tutorialRedPack: Boolean,
    onBackgroundPositioned: Density.(offset: Offset, size: IntSize) -> Unit,
    onTextPositioned: Density.(offset: Offset, size: IntSize) -> Unit,
    trackingLevel: TrackingLevel?,
    totalMissionToeicScore: Int,
    onItemClick: (CollectionItemModel) -> Unit,
) {
    // The density is captured here because onGloballyPositioned's callback is not composable, and
    // the position lambdas need it as their receiver.
    val density = LocalDensity.current
    val isCurrent = item.missionStatus == MapCollection.Mission.MissionStatus.CURRENT_LEVEL
    // Only the tutorial's target stop with zoom enabled pulses, between 1.0 and 1.1 every 600 ms,
    // then back. Every other stop keeps a fixed scale of 1.
    val zoom = if (approach == true && tutorialZoomIn) {
        rememberInfiniteTransition(label = "missionZoom").animateFloat(
            initialValue = 1f,
            targetValue = 1.1f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 600), RepeatMode.Reverse),
            label = "missionZoomScale"
        ).value
    } else {
        1f
    }
    // Locked stops show the base image. Finished and current stops show the pokedex image.
    val imageUrl = if (item.missionStatus == MapCollection.Mission.MissionStatus.LOCKED) {
        item.collectionItemModel.baseImageUrl
    } else {
        item.collectionItemModel.pokedexImageUrl
    }
    // The first stop gets 24dp of side padding and the others get 16dp. The whole row is clickable
    // for every status, locked included.
    Row(
        modifier = Modifier
            .padding(horizontal = if (index == 0) 24.dp else 16.dp)
            .clickable { onItemClick(item.collectionItemModel) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(80.dp)
                .scale(zoom)
                .clip(CircleShape)
                .background(if (isCurrent) item.mapCertificate.color.copy(alpha = 0.3f) else Color.Transparent)
                .onGloballyPositioned {
                    // Reports the image circle's position relative to the root and its size in
                    // pixels. The tutorial can convert these to dp through the receiver.
                    density.onBackgroundPositioned(it.positionInRoot(), it.size)
                },
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = imageUrl,
                contentDescription = item.title,
                modifier = Modifier.size(70.dp)
            )
            if (approach == true && tutorialRedPack) {
                // GiftItem's own 48dp is overridden by the 24dp given first here, so the badge
                // sits small at the top-right corner.
                GiftItem(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(24.dp)
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .onGloballyPositioned {
                    density.onTextPositioned(it.positionInRoot(), it.size)
                }
        ) {
            Text(
                text = item.title,
                color = if (item.missionStatus == MapCollection.Mission.MissionStatus.LOCKED) ColorFF969696 else ColorFF896335,
                fontSize = getNonScaledSp(15),
                fontFamily = boldFontFamily,
                fontWeight = FontWeight.W700,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // Only the current stop shows the second line. With a plan it reads today/target, for
            // example "7/10", and turns green once 10/10 is reached. Without a plan it shows
            // totalMissionToeicScore followed by the score label.
            if (isCurrent) {
                Text(
                    text = trackingLevel?.let { "${it.todayLearnWord}/${it.dailyTargetWord}" }
                        ?: "$totalMissionToeicScore${getString(R.string.score)}",
                    color = if (trackingLevel != null && trackingLevel.todayLearnWord >= trackingLevel.dailyTargetWord) {
                        ColorFF7BCF7A
                    } else {
                        ColorFFDDAF78
                    },
                    fontSize = getNonScaledSp(13),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700
                )
            }
        }
    }
}
