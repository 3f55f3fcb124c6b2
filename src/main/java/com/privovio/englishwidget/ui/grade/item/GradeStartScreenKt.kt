/*
 * Draws a grade ranking screen: a purple gradient backdrop, a grade header taking 35% of the
 * height above a scrollable ranking list taking the other 65%, and a rounded card and two images
 * layered around them. The current user's row is found by matching each rate entry's user id
 * against XLoginHelper.memberPk. The list opens one row above that row and scrolls back there
 * whenever the lifecycle reaches ON_RESUME. Scroll activity is passed up through setIsScrolling.
 */
package com.privovio.englishwidget.ui.grade.item

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.grade.model.GradeStartUiState
import com.privovio.englishwidget.ui.theme.colorFF391E85
import com.privovio.englishwidget.ui.theme.colorFF9561CA
import com.privovio.englishwidget.ui.theme.colorFFAA68FF
import com.privovio.englishwidget.ui.theme.colorFFB67EEF
import com.privovio.englishwidget.utils.WindowUtil
import kotlinx.coroutines.launch
import kotlin.ranges.coerceAtLeast

@Composable
fun GradeStartScreen(
    activity: Activity?,
    uiState: GradeStartUiState,
    setIsScrolling: (Boolean) -> Unit,
    showDescriptionDialog: () -> Unit,
) {
    // remember has no keys, so the index is computed once when the composable first enters
    // composition; a later uiState with a reordered rateList does not change it.
    var userRank by remember {
        mutableIntStateOf(
            uiState.userGrade.rateList.indexOfFirst {
                // The id is compared as a string; indexOfFirst gives -1 when no entry matches, for
                // example when memberPk is not any listed user.
                it.user.id.toString() == XLoginHelper.memberPk
            }
        )
    }
    // Keeps one row above the user visible: userRank 5 opens at index 4, while userRank 0 or -1
    // opens at index 0 because of coerceAtLeast.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = (userRank.minus(1)).coerceAtLeast(0)
    )
    // The effect restarts each time isScrollInProgress flips, so the caller receives true when a
    // scroll starts and false when it stops.
    LaunchedEffect(listState.isScrollInProgress) {
        setIsScrolling(listState.isScrollInProgress)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    var positionBasedY by remember { mutableFloatStateOf(0f) }
    // This runs in the composable body, so the status bar color is applied again on every
    // recomposition, not just once.
    WindowUtil.setStatusBarColor(activity, colorFFAA68FF.toArgb())
    // Keyed on lifecycleOwner, so a new owner gets a fresh observer; onDispose detaches it so it
    // does not outlive this composition.
    DisposableEffect(lifecycleOwner) {
        // Scrolls the list back to the user's own rank when the screen resumes
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // scrollToItem suspends, so it runs in the composition's coroutine scope, which is
                // cancelled when the screen leaves composition.
                coroutineScope.launch {
                    listState.scrollToItem((userRank - 1).coerceAtLeast(0))
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = Brush.verticalGradient(listOf(colorFFAA68FF, colorFF391E85))),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.TopStart)
        ) {
            // The weights split the Column's height between header and list in a 35:65 ratio.
            GradeListItem(
                modifier = Modifier
                    .weight(weight = 0.35f)
                    .onPlaced {
                        positionBasedY = it.boundsInParent().bottom - 30.dp.value
                    },
                list = uiState.gradeList,
                grade = uiState.userGrade,
                showDescriptionDialog = showDescriptionDialog
            )
            // Shares listState with the scroll effects above, so resume scrolling and scroll
            // reporting act on this list.
            GradeRateListItem(
                modifier = Modifier
                    .weight(weight = 0.65f),
                state = listState,
                userGrade = uiState.userGrade
            )
        }
        // Declared after the Column but drawn beneath it because zIndex(-1f) is lower than the
        // default 0; the 140dp top padding sets its vertical position.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 140.dp, end = 15.dp, bottom = 0.dp)
                .height(172.dp)
                .align(Alignment.TopCenter)
                .background(
                    brush = Brush.verticalGradient(listOf(colorFFB67EEF, colorFF9561CA)),
                    shape = RoundedCornerShape(43.dp)
                )
                .zIndex(-1f)
        )
        // AbsoluteAlignment keeps the image on the physical left even in right-to-left layouts; at
        // the default zIndex it draws over the Column.
        Image(
            painter = painterResource(id = R.drawable.img_ranking_list_shiny_left),
            contentDescription = "ranking_list_shiny_left",
            modifier = Modifier
                .padding(top = 160.dp)
                .align(AbsoluteAlignment.TopLeft)
        )
        // Pinned to the physical top-right with only 12dp of top padding, so it sits higher than
        // the left image.
        Image(
            painter = painterResource(id = R.drawable.img_ranking_list_shiny_right),
            contentDescription = "ranking_list_shiny_right",
            modifier = Modifier
                .padding(top = 12.dp)
                .align(AbsoluteAlignment.TopRight)
        )
    }
}
