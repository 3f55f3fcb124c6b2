/*
 * Builds the stateless Compose screen for choosing home-screen widgets: a Scaffold with a
 * back-arrow top bar over a vertical list with two sections, each a title block followed by a
 * horizontally scrolling row of preview cards. All state comes from the caller. selectText and
 * word flow down into the first section's selector label and card captions, and every add button
 * reports back through onAddClick. WidgetItem and BigToastWidgetItem draw one card each: a caption
 * over a background image, with an add button below.
 */
package com.privovio.englishwidget.ui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFF969696
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFF1D4A1
import com.privovio.englishwidget.ui.theme.colorFFF4F4F4
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD

/**
 * The screen keeps no state of its own, so changing the selected wordbook or the shown word needs
 * the caller to recompose it with new selectText or word values.
 */
@Composable
fun WidgetScreen(
    onAddClick: (WidgetType) -> Unit,
    onSelectClick: () -> Unit,
    selectText: String,
    word: String,
    onBackClick: () -> Unit
) {
    Scaffold(
        topBar = {
            WidgetTopAppBar(onBackClick)
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(20.dp)
            ) {
                // The list is always these four single items in this order, one title plus one
                // preview row per section. padding(innerPadding) is applied before the 20dp inset
                // so the list starts below the top bar.
                item { ToastWidgetTitleItem(selectText, onSelectClick) }
                // word is handed to both toast previews so they caption the same word.
                item { ToastWidgetItem(onAddClick, word) }
                item { WinningStreakWidgetTitleItem() }
                // Only onAddClick reaches the streak row, so its previews never show the current
                // word.
                item { WinningStreakWidgetItem(onAddClick) }
            }
        })
}

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun WidgetTopAppBar(onBackClick: () -> Unit) {
    // clickable comes after size, so the tap area is the 20dp icon itself; the 10dp start padding
    // lies outside it.
    CenterAlignedTopAppBar(title = { AppRelease() }, navigationIcon = {
        Icon(
            painter = painterResource(id = R.drawable.ic_calendar_arrow_left),
            contentDescription = "back",
            Modifier
                .padding(start = 10.dp)
                .size(20.dp)
                .clickable { onBackClick() },
            tint = colorFF896335
        )
    })
}

/**
 * Uses vertical padding because this title sits between the first preview row and its own row,
 * unlike the first title, which has bottom padding only.
 */
@Composable
internal fun WinningStreakWidgetTitleItem() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(vertical = 15.dp)
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The digit is appended directly to the resource text, so the label shows that text
            // immediately followed by "2", with no separator added here.
            BoldText(
                text = getString(R.string.widget) + "2",
                color = colorFFDDAF78, fontSize = 15
            )

            BoldText(
                text = getString(R.string.win_streak_toast),
                color = colorFF896335, fontSize = 15,
                modifier = Modifier.padding(start = 6.dp)
            )
        }
    }
}

/**
 * The first section's title adds a grey description line and a selector row that shows text and
 * calls onClick when tapped.
 */
@Composable
internal fun ToastWidgetTitleItem(text: String, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(bottom = 15.dp)
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            BoldText(
                text = getString(R.string.widget) + "1",
                color = colorFFDDAF78,
                fontSize = 15
            )

            BoldText(
                text = getString(R.string.word_toast),
                color = colorFF896335,
                fontSize = 15,
                modifier = Modifier.padding(start = 6.dp)
            )
        }

        BoldText(
            text = getString(R.string.random_display_wordbook),
            color = colorFF969696,
            fontSize = 13,
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp)
        )

        // fillMaxWidth comes first, so the 30dp end padding leaves a gap on the right. clip comes
        // before background and clickable, so both the fill and the ripple follow the 15dp rounded
        // shape. SpaceBetween pushes the label to the start and the arrow to the end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 30.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(colorFFF1D4A1)
                .clickable { onClick() }
        ) {
            BoldText(
                text = text,
                color = colorFF896335,
                fontSize = 17,
                modifier = Modifier.padding(start = 20.dp, top = 15.dp, bottom = 15.dp)
            )

            Image(
                painter = painterResource(id = R.drawable.ic_drop_down_arrow),
                contentDescription = "ic_dro p_down_arrow",
                modifier = Modifier.padding(end = 20.dp)
            )
        }
    }
}

/**
 * The toast previews sit in a LazyRow, so cards wider than the screen scroll sideways instead of
 * being squeezed.
 */
@Composable
internal fun ToastWidgetItem(onAddClick: (WidgetType) -> Unit, word: String) {
    LazyRow(
        verticalAlignment = Alignment.CenterVertically
    ) {
        item { toastWidgetItemFirst(onAddClick, word) }
        item { toastWidgetItemSecond(onAddClick, word) }
    }
}

@Composable
internal fun WinningStreakWidgetItem(onAddClick: (WidgetType) -> Unit) {
    LazyRow(
        verticalAlignment = Alignment.CenterVertically
    ) {
        item { winningStreakWidgetItemFirst(onAddClick) }
        item { winningStreakWidgetItemSecond(onAddClick) }
    }
}

/**
 * The caller's modifier is outermost, so the 12dp end padding sits inside whatever size it sets.
 * For example, a 160dp-wide modifier gives a 148dp grey card and a 12dp gap before the next card.
 * The image Box takes weight(1f), meaning the height left after the button, so the card's height
 * also comes from that modifier.
 */
@Composable
internal fun WidgetItem(modifier: Modifier, image: Int, onClick: () -> Unit, word: String) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(end = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorFFF4F4F4)
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .weight(1.0f)
                .padding(top = 28.dp)
        ) {
            // The image has no content description and is drawn at the Box's TopStart. The caption
            // Column below overrides that with its own Center alignment.
            Image(painter = painterResource(id = image), null)
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.align(Alignment.Center)
            ) {
                BoldText(
                    text = word,
                    color = colorFF896335,
                    fontSize = 10,
                )
            }
        }
        // onClick is passed straight through, so the caller decides which WidgetType an add tap
        // reports.
        Button(
            onClick = onClick,
            content = { AddWidget() },
            modifier = Modifier.padding(vertical = 24.dp),
            colors = ButtonDefaults.textButtonColors(
                containerColor = colorFFDDAF78,
                contentColor = Color.White,
            )
        )
    }
}

/**
 * Same card layout as WidgetItem, but the background image is fixed and wider, and the caption is
 * lighter and larger.
 */
@Composable
internal fun BigToastWidgetItem(modifier: Modifier, onClick: () -> Unit, word: String) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(end = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorFFF4F4F4)
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .weight(1.0f)
                .padding(top = 28.dp)
        ) {
            // The image is sized to a fixed 287 by 137dp whatever the card size. If the card is
            // smaller, the card's rounded clip cuts the image off.
            Image(
                painter = painterResource(id = R.drawable.ic_horizontal_toast_bg), null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(287.dp, 137.dp)
            )
            // align is applied before padding, so the 80dp start padding is part of the centered
            // Column. The text's own centre then sits 40dp right of the box centre.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(start = 80.dp)
            ) {
                BoldText(
                    text = word,
                    color = colorFFFFEDBD,
                    fontSize = 14,
                )
            }
        }
        // This button is styled exactly like the one in WidgetItem, so the add buttons look the
        // same on both card types.
        Button(
            onClick = onClick,
            content = { AddWidget() },
            modifier = Modifier.padding(vertical = 24.dp),
            colors = ButtonDefaults.textButtonColors(
                containerColor = colorFFDDAF78,
                contentColor = Color.White,
            )
        )
    }
}
