/*
 * Shows a self-dismissing banner pinned to the bottom centre of its parent, holding an icon, a
 * message, a tinted star and an underlined tappable label. On first composition it logs a
 * BookmarkMistakeShow event and starts a six-second timer that hides the banner. Tapping the label
 * logs a BookmarkMistakeImport event and then calls the caller's onClickAddButton callback.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.BookmarkEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF474747
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78

import kotlinx.coroutines.delay

import org.koin.core.context.GlobalContext

@Composable
fun AddErrorWordToast(
    onClickAddButton: () -> Unit
) {
    // The logger is looked up once in the Koin root scope and kept by remember across
    // recompositions; Koin's get fails if no AppUserLogger is registered there.
    val logger = remember {
        GlobalContext.get().scopeRegistry.rootScope.get<AppUserLogger>()
    }

    // The flag starts true and is only ever set to false, so once hidden the banner stays hidden
    // until this composable leaves and re-enters composition.
    var isShow by remember {
        mutableStateOf(true)
    }

    // The constant Unit key makes the effect run once per entry into composition rather than on
    // every recomposition. Leaving composition cancels it mid-delay, so isShow is then never set.
    LaunchedEffect(key1 = Unit){
        logger.logAndTriggerPurchaseEvent(
            event = BookmarkEvent.BookmarkMistakeShow()
        )
        // The delay is in milliseconds, so the banner is visible for six seconds after the show
        // event is logged.
        delay(6000)
        isShow = false
    }

    if (isShow) {
        // The full-size outer box lets the inner box align to the bottom centre of whatever space
        // the parent gives.
        Box(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // The Spacer only paints the backdrop behind the Row. Its width is 70% of the
                // available width but at least 330dp: on a 400dp parent, 0.7 × 400 = 280, so 330dp
                // is used.
                Spacer(
                    modifier = Modifier
                        .clip(RoundedCornerShape(17.dp))
                        .alpha(0.7f)
                        .background(ColorFF474747)
                        .defaultMinSize(minWidth = 330.dp)
                        .fillMaxWidth(0.7f)
                        .height(70.dp)
                )
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The bottom padding lifts the icon above the vertical centre line the rest of
                    // the Row is aligned to.
                    Image(
                        painter = painterResource(id = R.drawable.toast_hi),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(
                                bottom = 16.dp
                            )
                    )
                    BoldText(
                        text = getString(id = R.string.add_unfamiliar_to_notes),
                        color = Color.White,
                        fontSize = 17
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(ColorFFDDAF78)
                    )
                    // The label is at least 100dp wide or 20% of the available width, whichever is
                    // larger, which gives a larger tap target.
                    BoldText(
                        modifier = Modifier
                            .defaultMinSize(minWidth = 100.dp)
                            .fillMaxWidth(0.2f)
                            .clickable {
                                // The import event is logged before the callback runs. Tapping
                                // does not change isShow, so the banner stays until the timer ends
                                // unless the caller removes it.
                                logger.logAndTriggerPurchaseEvent(
                                    event = BookmarkEvent.BookmarkMistakeImport()
                                )
                                onClickAddButton()
                            },
                        text = getString(id = R.string.one_click_join),
                        color = Color.White,
                        textDecoration = TextDecoration.Underline,
                        fontSize = 17
                    )
                }
            }
        }
    }
}
