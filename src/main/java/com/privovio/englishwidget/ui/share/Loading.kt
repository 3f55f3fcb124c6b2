/*
 * Provides three stateless Compose screens for loading and error states: a centred spinner, a
 * "preparing test questions" card, and an error card with a retry button. Both cards share one
 * layout: a full-size column pinned to the top, holding a rounded pale panel with bold, centred
 * dark text sized through getNonScaledSp(20) above an illustration. The caller chooses which
 * screen to show and supplies the retry action.
 */
package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.theme.ColorFF563C1C
import com.privovio.englishwidget.ui.theme.ColorFFDDAF78
import com.privovio.englishwidget.ui.theme.ColorFFFFEDBD
import com.privovio.englishwidget.ui.theme.boldFontFamily

/**
 * Fills all available space and centres a circular spinner both ways. The colour defaults to
 * ColorFFDDAF78, but any Color can be passed.
 */
@Composable
fun ToastEnglishLoading(color: Color = ColorFFDDAF78) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = color)
    }
}

@Composable
fun ToastEnglishQuizLoading() {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Modifier order matters here. Padding comes before clip and background, so the rounded
        // pale panel sits inside a 50dp side margin and a 30dp top and bottom margin. Moving
        // background ahead of padding would paint the margins as well.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp, vertical = 30.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(
                    ColorFFFFEDBD
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = getString(R.string.preparing_test_questions),
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 50.dp),
                color = ColorFF563C1C,
                fontSize = getNonScaledSp(20),
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center
            )
            // Has no size modifier, so the drawable keeps its own size. The null content
            // description leaves the image unannounced by accessibility services.
            Image(
                painter = painterResource(id = R.drawable.wip_item),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 50.dp)
            )
        }
    }
}


/**
 * Shows the error card with a full-width button below it. The button does no work itself and only
 * forwards each tap to onClick, so any retry logic stays with the caller.
 */
@Composable
fun ToastEnglishQuizError(
    onClick: () -> Unit
) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Same panel as the loading card, but with a 50dp vertical margin instead of 30dp, and its
        // children use a 20dp bottom padding instead of 50dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 50.dp, vertical = 50.dp)
                .clip(RoundedCornerShape(25.dp))
                .background(
                    ColorFFFFEDBD
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = getString(R.string.uhoh_issue),
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 20.dp),
                color = ColorFF563C1C,
                fontSize = getNonScaledSp(20),
                fontWeight = FontWeight.W700,
                fontFamily = boldFontFamily,
                textAlign = TextAlign.Center
            )
            // Padding is applied before size, so the image is drawn at exactly 200dp square and
            // its slot is 10 + 200 + 20 = 230dp tall, whatever the drawable's own dimensions.
            Image(
                painter = painterResource(id = R.drawable.error_toast),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 20.dp)
                    .size(200.dp)
            )
        }
        // Sits outside the panel, so it spans the full width minus 30dp on each side. Zero
        // contentPadding lets tryAgainButtonLabel, passed as the button's content, fill the whole
        // rounded button.
        Button(
            onClick = {
                onClick()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 30.dp
                ),
            shape = RoundedCornerShape(25.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = ColorFFDDAF78,
                contentColor = Color.White,
            ),
            contentPadding = PaddingValues(0.dp),
            content = tryAgainButtonLabel
        )
    }
}
