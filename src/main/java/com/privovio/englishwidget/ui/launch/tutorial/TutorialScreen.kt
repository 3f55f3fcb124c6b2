/*
 * Renders the first-launch tutorial as a horizontally swiped pager with one page per FirstTutorial
 * entry, a row of dots below it, and an optional fake notification permission dialog. The caller
 * owns the PagerState. Its currentPage decides which dot is highlighted, and tapping a dot starts
 * an animated scroll on a remembered coroutine scope. Only Tutorial3's page shows a Next button,
 * which calls onNextClick. The other pages show an 80 dp spacer in its place.
 */
package com.privovio.englishwidget.ui.launch.tutorial

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.notification.NotificationRequestType
import com.privovio.englishwidget.ui.share.fakeNotificationPermissionRequestDialog
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import com.privovio.englishwidget.ui.theme.boldFontFamily
import kotlinx.coroutines.launch

internal val emptyTabIndicator: @Composable (List<TabPosition>) -> Unit = {}

internal val emptyContent: @Composable () -> Unit = {}

/**
 * The state's page count must not exceed the number of FirstTutorial entries, because each page
 * index indexes stages directly and a larger count throws out of bounds. With the default
 * ON_SET_TIMER type, the fake dialog stays hidden whatever showFakeDialog is.
 */
@Composable
fun FirstEnterTutorialScreen(
    state: PagerState,
    notificationType: NotificationRequestType? = NotificationRequestType.ON_SET_TIMER,
    showFakeDialog: Boolean = false,
    onAllowEvent: () -> Unit,
    onDisAllowEvent: () -> Unit,
    onNextClick: () -> Unit
) {
    // This array is in declaration order, and index i backs both pager page i and dot tab i.
    val stages = FirstTutorial.values()
    // The scope is tied to this composition, so a pending dot-tap scroll is cancelled if the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = ColorFFFEF4DB,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the pager all the height the dot row does not use, so the dots stay
            // at the bottom. Top alignment pins shorter pages to the top instead of centring them.
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .weight(1f),
                verticalAlignment = Alignment.Top
            ) { page ->
                val pagerStages = stages[page]
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // weight(1f) lets the illustration take only the height left after the text
                    // block, so on short screens the image gives way and the text is not pushed
                    // off the page.
                    Image(
                        painter = painterResource(id = pagerStages.drawableId),
                        contentDescription = null,
                        modifier = Modifier.weight(1f)
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Text(
                            text = getString(pagerStages.titleId),
                            style = TextStyle(
                                color = ColorFF896335,
                                fontSize = 29.getNonScaledSp(),
                                fontWeight = FontWeight(700),
                                fontFamily = boldFontFamily,
                                textAlign = TextAlign.Center,
                            ),
                            modifier = Modifier.padding(bottom = 6.dp)
                        )
                        Text(
                            text = getString(pagerStages.contentId),
                            style = TextStyle(
                                color = ColorFF896335,
                                fontSize = 23.getNonScaledSp(),
                                fontWeight = FontWeight(500),
                                fontFamily = boldFontFamily,
                                textAlign = TextAlign.Center,
                            )
                        )
                        // The button is keyed to Tutorial3 itself, not to the last index. If an
                        // entry is added after it, the button stays on Tutorial3's page.
                        if (pagerStages == FirstTutorial.Tutorial3) {
                            // Modifier order matters. clip comes before background and clickable,
                            // so the fill and the ripple follow the 30 dp rounded shape. The
                            // vertical padding comes after clickable, so it enlarges the tappable
                            // area.
                            Row(
                                modifier = Modifier
                                    .padding(top = 33.dp)
                                    .fillMaxWidth(0.8f)
                                    .clip(shape = RoundedCornerShape(30.dp))
                                    .background(color = ColorFFDDAF78)
                                    .clickable(onClick = onNextClick)
                                    .padding(vertical = 13.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = getString(id = R.string.next_button),
                                    modifier = Modifier.padding(horizontal = 10.dp),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 24.getNonScaledSp(),
                                        fontWeight = FontWeight.W900,
                                        fontFamily = boldFontFamily,
                                        textAlign = TextAlign.Center,
                                    )
                                )
                                // The tint makes the arrow white to match the label, whatever
                                // colour the drawable has.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_arrow_right),
                                    contentDescription = null,
                                    colorFilter = ColorFilter.tint(Color.White)
                                )
                            }
                        } else {
                            // On earlier pages the spacer takes the button's place, so the text
                            // block keeps a similar height while swiping.
                            Spacer(modifier = Modifier
                                .height(80.dp)
                                .fillMaxWidth())
                        }
                    }
                }
            }
            // The TabRow serves as page dots, and the empty indicator and divider lambdas remove
            // its underline and bottom line. Tabs share the fixed 50 dp evenly, so with three
            // entries each gets about 16.7 dp around its 10 dp dot.
            TabRow(
                selectedTabIndex = state.currentPage,
                modifier = Modifier
                    .width(50.dp)
                    .padding(vertical = 30.dp),
                containerColor = Color.Transparent,
                indicator = {},
                divider = {}
            ) {
                stages.forEachIndexed { index, _ ->
                    Tab(
                        selected = index == state.currentPage,
                        onClick = {
                            coroutineScope.launch {
                                // animateScrollToPage suspends until the scroll ends, which is why
                                // it runs in the coroutine scope. As the pager moves, currentPage
                                // changes and the dots recolour.
                                state.animateScrollToPage(index)
                            }
                        }
                    ) {
                        Box(
                            modifier = Modifier
                                .size(size = 10.dp)
                                .clip(shape = CircleShape)
                                .background(
                                    color = when (index) {
                                        // The dot whose index equals currentPage is fully opaque,
                                        // and every other dot is the same colour at alpha 0.5. For
                                        // example, on page 1, dot 1 is solid while dots 0 and 2
                                        // are half transparent.
                                        state.currentPage -> ColorFFDDAF78
                                        else -> ColorFFDDAF78.copy(alpha = 0.5f)
                                    }
                                )
                        )
                    }
                }
            }
            // Both conditions must hold. A caller that sets showFakeDialog but keeps the default
            // type gets no dialog. The allow and disallow choices are passed through unchanged.
            if (notificationType == NotificationRequestType.ON_TUTORIAL_FAKE && showFakeDialog) {
                fakeNotificationPermissionRequestDialog(
                    allowEvent = onAllowEvent,
                    disAllowEvent = onDisAllowEvent
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewFirstEnterTutorialScreen() {
    val stages = FirstTutorial.values()
    // pageCount reads stages.size, so the preview has exactly one page per entry, as
    // FirstEnterTutorialScreen requires. The default notificationType means the preview shows no
    // dialog.
    val datePickerState = rememberPagerState(pageCount = { stages.size })
    FirstEnterTutorialScreen(
        state = datePickerState,
        onAllowEvent = {},
        onDisAllowEvent = {},
        onNextClick = {}
    )
}
