/*
 * Shows a short message as a rounded, semi-transparent dark bar near the bottom of the screen,
 * faded in and out by Compose animation. Both overloads draw the same layout: one takes ready
 * text, the other passes an Int to getString for it. Neither hides itself, so the caller owns
 * isVisible and must set it back to false to dismiss the message.
 */
package com.privovio.englishwidget.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.ColorFF474747
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * Fills all the space its parent gives it while visible, so the parent should cover the screen for
 * the bar to sit at the screen's bottom.
 */
@Composable
fun EnglishWidgetToast(isVisible: Boolean, text: String) {
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Bottom arrangement pushes the single bar to the lower edge; horizontal centring has no
        // visible effect because the bar already fills the width.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Padding comes before clip and background, so the 22dp sides and the 80dp above and
            // below stay transparent and only the inner area is painted, at 90% opacity. Swapping
            // this order would stretch the grey to the edges.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 80.dp)
                    .clip(shape = RoundedCornerShape(17.dp))
                    .background(color = ColorFF474747.copy(alpha = 0.9f)),
                contentAlignment = Alignment.TopStart
            ) {
                // align(Center) overrides the box's TopStart alignment, and the 16dp vertical
                // padding sets the bar's height around the text.
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 16.dp),
                    color = Color.White,
                    fontSize = 17.getNonScaledSp(),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
fun EnglishWidgetToast(isVisible: Boolean, textId: Int) {
    // Mirrors the String overload line for line, so layout changes must be made in both.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 80.dp)
                    .clip(shape = RoundedCornerShape(17.dp))
                    .background(color = ColorFF474747.copy(alpha = 0.9f)),
                contentAlignment = Alignment.TopStart
            ) {
                // The text is looked up from textId through getString each time this block
                // recomposes.
                Text(
                    text = getString(textId),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 16.dp),
                    color = Color.White,
                    fontSize = 17.getNonScaledSp(),
                    fontFamily = boldFontFamily,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
