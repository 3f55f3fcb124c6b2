/*
 * Shows the screen for a user with no team: a heading, a swipeable tutorial of three images, a row
 * of dots marking the current image, and a button that hands control to the caller through
 * onClick. The pager state is shared by all three parts. Swiping updates its currentPage. The dot
 * row reads currentPage to colour the selected dot, and the effect is keyed on it to log a slide
 * event each time the page changes.
 */
package com.privovio.englishwidget.ui.team.my

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.nonScaledSp
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.GroupEvent
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFFD9D9D9
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF5F5F5

@Suppress("LongMethod")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EmptyTeamScreen(
    onClick: () -> Unit,
    appUserLogger: AppUserLogger,
) {
    // Page order follows this list, and its size sets both the number of pages and the number of
    // dots, so adding an image here extends both.
    val images = listOf(
        R.drawable.team_tutorial_1,
        R.drawable.team_tutorial_2,
        R.drawable.team_tutorial_3,
    )

    // The page count is read through a lambda, which gives three pages indexed 0 to 2; the pager
    // passes these same indices to images[it].
    val pagerState = rememberPagerState(pageCount = { images.size })

    // This is the screen width as a plain dp number, used below to size each page relative to the
    // screen.
    val configuration = LocalConfiguration.current.screenWidthDp
    // Logs every time the visible tutorial page changes
    LaunchedEffect(key1 = pagerState.currentPage) {
        // Because the key is currentPage, this also runs once on first composition for page 0, so
        // opening the screen logs one event before any swipe.
        appUserLogger
            .logAndTriggerPurchaseEvent(GroupEvent.GroupIntroductionSlide())
    }
    Column(
        modifier = Modifier.fillMaxSize().background(colorFFF5F5F5),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = getString(id = R.string.no_team_status),
            modifier = Modifier.padding(vertical = 15.dp),
            color = colorFF555555,
            fontSize = 17.nonScaledSp,
            fontWeight = FontWeight.Bold,
            fontFamily = boldFontFamily,
        )
        // Each page is 80dp narrower than the screen, so on a 360dp screen a page is 280dp. With
        // 20dp side padding and 25dp spacing, part of the next image stays in view.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            pageSize = PageSize.Fixed((configuration - 80).dp),
            pageSpacing = 25.dp
        ) {
            // Inside keeps each image at its natural size unless it is larger than the page, in
            // which case it is scaled down with its proportions kept.
            Image(
                painter = painterResource(id = images[it]),
                contentDescription = null,
                contentScale = ContentScale.Inside,
            )
        }
        // With three tabs in a 56dp row, each dot gets about 18.7dp, enough for a 12dp circle. The
        // dots only show progress: their onClick is empty, so tapping one does not change the
        // page.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .width(56.dp)
                .padding(vertical = 18.dp),
            backgroundColor = Color.Transparent,
            indicator = { EmptyTeamScreenSingletons.tabIndicator(it, currentComposer, 0) },
            divider = { EmptyTeamScreenSingletons.tabDivider(currentComposer, 0) }) {
            images.forEachIndexed { index, _ ->
                Tab(selected = pagerState.currentPage == index, onClick = { }) {
                    Box(
                        Modifier
                            .size(12.dp)
                            .clip(CircleShape)
                            .background(
                                if (pagerState.currentPage == index) colorFFDDAF78
                                else colorFFD9D9D9
                            )
                    )
                }
            }
        }
        // weight(1f, false) lets the button take the leftover column height without being forced
        // to fill it.
        Button(
            onClick = { onClick() },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, false)
                .padding(start = 38.dp, top = 0.dp, end = 38.dp, bottom = 20.dp),
            shape = RoundedCornerShape(30.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorFFDDAF78,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(
                text = getString(id = R.string.no_team_button),
                fontSize = 18.nonScaledSp,
                fontWeight = FontWeight.Bold,
                fontFamily = boldFontFamily,
            )
        }
    }
}
