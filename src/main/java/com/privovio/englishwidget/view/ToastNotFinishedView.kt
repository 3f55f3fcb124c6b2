/*
 * Waits one second after entering composition, then slides up a bottom-anchored card telling the
 * user something is not yet finished. Inside one outer Box, it layers a bordered card holding a
 * button and two lines of text, a close icon at the top end, and an illustration at the bottom
 * start that overlaps the card. The only state is a remembered visibility flag that the launched
 * effect flips once. The button and the close icon both hand every tap to the caller's
 * onGotoCollect.
 */
package com.privovio.englishwidget.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.extension.bounceClick
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.theme.ColorFF563C1C
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFF1D4A1
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import kotlinx.coroutines.delay

/**
 * 顯示未完成提示
 *
 * @param onGotoCollect OK button 點下後執行
 */
@Composable
fun ToastNotFinishedView(onGotoCollect: () -> Unit) {
    // Remembered so the flag survives recomposition; it starts false so the first frames draw
    // nothing and the slide-in has a hidden state to animate from.
    val visible = remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once per entry into composition, not on recomposition; if the view
    // leaves composition within the first second, the coroutine is cancelled and the flag is never
    // set.
    LaunchedEffect(key1 = Unit, block = {
        delay(1000L)
        visible.value = true
    })

    // initialOffsetY returns the full content height, so the content starts exactly one height
    // below its resting place and rises over 1000 ms, fast at first and slowing at the end. No
    // exit is given, and nothing here sets the flag back to false.
    AnimatedVisibility(
            visible = visible.value,
            enter = slideInVertically(animationSpec = tween(durationMillis = 1000, easing = LinearOutSlowInEasing),
                    initialOffsetY = {
                        it
                    })
    ) {
        // fillMaxSize with Bottom arrangement pins the card to the bottom edge of whatever space
        // the parent offers.
        Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start)
        {
            // Later children draw over earlier ones, so the close icon and the illustration sit on
            // top of the card; the 16 dp bottom padding lifts the whole group off the edge.
            Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = 16.dp),
                    contentAlignment = Alignment.TopStart
            ) {
                //去完成的按鈕
                Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 16.dp)
                            .background(ColorFFFEF4DB)
                            .border(4.dp, ColorFFF1D4A1, RoundedCornerShape(13.dp)),
                        contentAlignment = Alignment.TopStart
                ) {
                    // The button's 44 dp top and 20 dp bottom padding, not the text, mostly set
                    // the card's height, since the card only wraps its content.
                    Button(
                            onClick = {
                                onGotoCollect()
                            },
                            colors = ButtonDefaults.textButtonColors(
                                    backgroundColor = ColorFFDDAF78,
                                    contentColor = Color.White
                            ),
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(top = 44.dp, end = 12.dp, bottom = 20.dp)
                                .align(Alignment.BottomEnd)
                                .bounceClick {
                                    onGotoCollect()
                                },
                            contentPadding = PaddingValues(0.dp),
                            shape = RoundedCornerShape(21.5.dp)

                    )
                    {
                        // Zero content padding on the button means its size comes from this label
                        // alone, so changing the font size changes the button size.
                        BoldText(color = Color.White,
                                fontSize = 16,
                                text = stringResource(id = R.string.collect_word_go)
                        )
                    }

                    //提醒的對話匡
                    Column(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(end = 110.dp, start = 71.dp)
                                .align(Alignment.CenterStart),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                    ) {
                        // The 71 dp start padding keeps these lines clear of the illustration at
                        // the bottom start, and the 110 dp end padding keeps them clear of the
                        // button at the end; the first line is larger and darker than the second.
                        BoldText(text = getString(R.string.progressing_toast_not_complete),
                                color = ColorFF563C1C,
                                fontSize = 18

                        )
                        BoldText(text = getString(R.string.come_to_finish_toast),
                                color = ColorFF896335,
                                fontSize = 16
                        )
                    }
                }

                //關閉作用與去完成相同
                Column(
                        modifier = Modifier
                            .width(50.dp)
                            .wrapContentHeight()
                            .padding(bottom = 70.dp, end = 16.dp)
                            .align(Alignment.TopEnd)
                            .bounceClick {
                                // The column is only 50 dp wide and aligned top end; its 70 dp
                                // bottom padding adds empty space under the icon, making the tap
                                // area taller than the icon.
                                onGotoCollect()
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With a null content description, accessibility services announce nothing for
                    // this icon.
                    Icon(
                            painter = painterResource(R.drawable.ic_close_small),
                            contentDescription = null,
                            tint = ColorFFDDAF78,
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(top = 7.dp, end = 12.dp)
                    )
                }

                //圖示
                Image(
                        painter = painterResource(R.drawable.toastman_ask_to_finish),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 6.dp)
                            .align(Alignment.BottomStart)
                )
            }
        }
    }
}
