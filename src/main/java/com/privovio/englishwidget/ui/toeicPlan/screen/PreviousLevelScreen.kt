/*
 * Shows one certificate's result on a cream full-screen page and lets the user move on. A column
 * stacks a heading and a white rounded card, then a prompt and a button. The card holds a
 * thumbs-up image, the certificate's name in its own color and its score range. Every value shown
 * comes from the passed certificate, and the button only forwards taps to the caller's
 * onNextClick. The preview at the end renders the screen with a sample certificate.
 */
package com.privovio.englishwidget.ui.toeicPlan.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.toastScore.getCertificate
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.BoldFontFamily
import com.privovio.englishwidget.ui.theme.ColorFF896335
import com.privovio.englishwidget.ui.theme.ColorFFFEF4DB
import com.privovio.englishwidget.ui.theme.MediumFontFamily
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate

/**
 * Holds no state of its own, so the same certificate always gives the same layout; leaving the
 * screen is up to the caller's onNextClick.
 */
@Composable
fun PreviousLevelScreen(
    certificate: Certificate,
    onNextClick: () -> Unit
) {
    // The inner column is padded by the Scaffold's content padding so its content stays clear of
    // any area the Scaffold reserves.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = ColorFFFEF4DB,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading text comes from a fixed string resource, so it reads the same for every
            // certificate.
            Text(
                modifier = Modifier.padding(vertical = 20.dp),
                text = getString(R.string.previous_level_test_results),
                style = TextStyle(
                    fontSize = 21.getNonScaledSp(),
                    fontWeight = FontWeight.W700,
                    fontFamily = BoldFontFamily,
                    color = ColorFF896335,
                    textAlign = TextAlign.Center
                )
            )
            // Modifier order sets the card's shape: padding comes first, so the white area is
            // inset 24dp from each side, and clip comes before background, so the white fill gets
            // rounded corners. Swapping clip and background would paint square corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null contentDescription means accessibility services skip the image.
                Image(
                    modifier = Modifier.padding(vertical = 35.dp),
                    painter = painterResource(id = R.drawable.thumb_up_toast),
                    contentDescription = null
                )
                // The certificate supplies both the string resource id, through
                // toeicCertTextId.textId, and the text color, so each level can look different.
                Text(
                    modifier = Modifier.padding(bottom = 10.dp),
                    text = getString(certificate.toeicCertTextId.textId),
                    style = TextStyle(
                        fontSize = 28.getNonScaledSp(),
                        fontWeight = FontWeight.W900,
                        fontFamily = BoldFontFamily,
                        color = certificate.textColor,
                        textAlign = TextAlign.Center
                    )
                )
                // The code adds no spaces around the joined parts, so underScore 400 and upScore
                // 600 give the label text followed directly by "400~600".
                Text(
                    modifier = Modifier.padding(bottom = 35.dp),
                    text = getString(R.string.toeic_label) + certificate.underScore + "~" + certificate.upScore,
                    style = TextStyle(
                        fontSize = 24.getNonScaledSp(),
                        fontWeight = FontWeight.W900,
                        fontFamily = BoldFontFamily,
                        color = ColorFF896335,
                        textAlign = TextAlign.Center
                    )
                )
            }
            // Uses medium weight, unlike the bold texts above it.
            Text(
                modifier = Modifier.padding(vertical = 25.dp),
                text = getString(R.string.continue_learning_plan),
                style = TextStyle(
                    fontSize = 24.getNonScaledSp(),
                    fontWeight = FontWeight.W500,
                    fontFamily = MediumFontFamily,
                    color = ColorFF896335,
                    textAlign = TextAlign.Center
                )
            )
            // The lambda calls onNextClick once on each tap.
            ToastEnglishButton(
                text = getString(R.string.next_step),
                onClick = { onNextClick() }
            )
        }
    }
}


@Preview
@Composable
fun PreviewPreviousLevelScreen() {
    // Renders the screen with whatever getCertificate returns for 2, and a click handler that does
    // nothing.
    PreviousLevelScreen(
        certificate = getCertificate(2),
        onNextClick = {}
    )
}
