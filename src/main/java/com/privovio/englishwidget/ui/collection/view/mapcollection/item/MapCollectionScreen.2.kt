package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R

// Animated map collection view: scrolls the map and reports when the animation ends.
@Composable
private fun MapCollectionsAnimationView(
  modifier: Modifier,
  onAnimationCompleted: () -> Unit,
  topBarScreenHeight: Float,
  toastSize: Pair<Float, Float>,
  topToastOffset: (topLeft: Offset, endBottom: Offset) -> Unit
) {
  val density = LocalDensity.current
  var mapScreenHeight by remember { mutableStateOf(0.dp) }
  val scrollState = rememberScrollState()
  var scrollToPosition by remember { mutableStateOf(0.dp) }
  LaunchedEffect(Unit) {
    // Height is read when this line runs. Before the map is measured it is 0 dp and the jump does
    // nothing. scrollTo clamps to the scroll range, so the full height lands at the bottom.
    scrollState.scrollTo((mapScreenHeight.value * density.density).toInt())
    // Scrolls back up by one eighth of the map over 1 s. The dp value times density gives pixels,
    // e.g. 125 dp at density 2 is 250 px.
    scrollState.animateScrollBy(
      value = -scrollToPosition.value * density.density,
      animationSpec = tween(durationMillis = 1000)
    )
    // Scrolls up by the whole map height over 1.5 s. The scroll stops at 0, so this ends at the
    // top.
    scrollState.animateScrollBy(
      value = -(mapScreenHeight.value * density.density),
      animationSpec = tween(durationMillis = 1500)
    )
    // Runs only after both animations finish. It is skipped if the effect is cancelled.
    onAnimationCompleted()
  }
  Box(
    modifier = modifier.background(Color.White),
    contentAlignment = Alignment.TopStart
  ) {
    Image(
      painter = painterResource(id = R.drawable.road),
      contentDescription = null,
      modifier = Modifier
        .fillMaxHeight()
        .align(Alignment.Center)
        .onPlaced {
          val b = it.boundsInRoot()
          // Both corners are in root pixels: 20 px right of the road and 40 px below it plus the
          // top bar. The second corner adds the toast width and height.
          topToastOffset(
            Offset(
              x = b.right + 20,
              y = b.top + topBarScreenHeight + 40,
            ),
            Offset(
              x = b.right + 20 + toastSize.first,
              y = b.top + topBarScreenHeight + 40 + toastSize.second
            )
          )
        },
      contentScale = ContentScale.Fit
    )
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .verticalScroll(
          state = scrollState
        ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Image(
        painter = painterResource(id = R.drawable.bg_onbording_scrolling),
        contentDescription = null,
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .background(Color.Transparent)
          .onGloballyPositioned {
            // Pixels to dp, e.g. 2000 px at density 2 is 1000 dp, giving an eighth of 125 dp.
            mapScreenHeight = with(density) { it.size.height.toDp() }
            scrollToPosition = mapScreenHeight / 8
          },
        contentScale = ContentScale.FillBounds
      )
    }
  }
}
