/*
 * Two Compose layouts for the prompt to create a personal learning plan: the first has one start
 * button, and the second has a Facebook, Google and email login button under the heading. Both
 * overloads hold no state. They choose string resources from isFromFirst, decide from
 * showSkipButton whether to render the skip link, and invoke the caller's lambdas when something
 * is tapped. The two previews at the end render each layout with isFromFirst true and the skip
 * link shown.
 */
package com.privovio.englishwidget.ui.launch.tutorial

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF3864C9
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import com.privovio.englishwidget.ui.theme.colorFFFFEDBD
import com.privovio.englishwidget.ui.theme.regularFontFamily

/**
 * Single-button variant. Its parameter list differs from the login variant's, so callers pick an
 * overload by passing onClick rather than the three login callbacks.
 */
@Composable
fun CreatePersonalPlanScreen(
    onClick: () -> Unit,
    onSkipClick: () -> Unit,
    isFromFirst: Boolean,
    showSkipButton: Boolean = true
) {
    // The content column is centered vertically, so the whole stack of image, texts and button
    // floats in the middle of the space left after Scaffold's inner padding.
    Scaffold(
        Modifier.fillMaxSize(),
        containerColor = colorFFFEF4DB
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Padding is applied after width(300.dp), so the 50dp on each side comes out of the
            // 300dp: the picture gets 200dp of width, and Crop fills that box and trims any
            // overflow.
            Image(
                painter = painterResource(id = R.drawable.toast_man),
                contentDescription = null,
                modifier = Modifier
                    .width(300.dp)
                    .padding(horizontal = 50.dp, vertical = 50.dp),
                contentScale = ContentScale.Crop
            )
            // Same headline string and style as the login variant, but here the 15dp gap comes as
            // bottom padding because the image sits above it.
            Text(
                text = getString(R.string.create_personal_learning_plan),
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 15.dp),
                style = TextStyle(
                    color = colorFF896335,
                    fontSize = getNonScaledSp(33),
                    fontWeight = FontWeight.Bold,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Center
                )
            )
            // The 35dp bottom padding is the gap between this subtitle and the start button.
            Text(
                text = getString(R.string.step_by_step_achieve_ideal_level),
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 35.dp),
                style = TextStyle(
                    color = colorFF896335,
                    fontSize = getNonScaledSp(23),
                    fontWeight = FontWeight.Medium,
                    fontFamily = boldFontFamily,
                    textAlign = TextAlign.Center
                )
            )
            // When isFromFirst is true the label is R.string.start, otherwise
            // R.string.start_build. The onClick lambda only forwards the tap to the caller.
            ToastEnglishButton(
                Modifier.padding(bottom = 50.dp),
                text = when (isFromFirst) {
                    true -> getString(R.string.start)
                    false -> getString(R.string.start_build)
                },
                onClick = { onClick.invoke() }
            )
            // The link is rendered only when showSkipButton is false, so with the default of true
            // it is left out. The previews pass false so that it appears.
            if (showSkipButton == false) {
                // The whole Text is clickable and forwards to onSkipClick. Its label follows
                // isFromFirst in the same way as the button's.
                Text(
                    text = when (isFromFirst) {
                        true -> getString(R.string.create_later_skip)
                        false -> getString(R.string.build_later)
                    },
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .clickable { onSkipClick.invoke() },
                    style = TextStyle(
                        color = colorFFDDAF78,
                        fontSize = getNonScaledSp(15),
                        fontWeight = FontWeight.Black,
                        fontFamily = regularFontFamily,
                        textAlign = TextAlign.Center,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }
        }
    }
}

/**
 * Login variant. Its outer column uses SpaceBetween, so the headline-and-image block goes to the
 * top and the button block to the bottom.
 */
@Composable
fun CreatePersonalPlanScreen(
    onFBLoginClick: () -> Unit,
    onGoogleLoginClick: () -> Unit,
    onEmailClick: () -> Unit,
    onSkipClick: () -> Unit,
    isFromFirst: Boolean,
    showSkipButton: Boolean = true
) {
    Scaffold(
        Modifier.fillMaxSize(),
        containerColor = colorFFFFEDBD
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives this block all the height left once the unweighted button block
            // below has been measured. Inside that space, Arrangement.Center centers the texts and
            // image vertically.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // Children align to Start, but textAlign Center still centers lines within the
                // text's own width. The 50dp top padding keeps the headline away from the top
                // edge.
                Text(
                    text = getString(R.string.create_personal_learning_plan),
                    modifier = Modifier.padding(start = 10.dp, top = 50.dp, end = 10.dp),
                    style = TextStyle(
                        color = colorFF896335,
                        fontSize = getNonScaledSp(33),
                        fontWeight = FontWeight.Bold,
                        fontFamily = boldFontFamily,
                        textAlign = TextAlign.Center
                    )
                )
                Text(
                    text = getString(R.string.step_by_step_achieve_ideal_level),
                    modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                    style = TextStyle(
                        color = colorFF896335,
                        fontSize = getNonScaledSp(23),
                        fontWeight = FontWeight.Medium,
                        fontFamily = boldFontFamily,
                        textAlign = TextAlign.Center
                    )
                )
                // Horizontal padding is 0dp here, so the full 300dp is the image's width. Fit
                // scales the drawable to lie wholly inside the box without cropping.
                Image(
                    painter = painterResource(id = R.drawable.toast_man_large),
                    contentDescription = null,
                    modifier = Modifier
                        .width(300.dp)
                        .padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 20.dp),
                    contentScale = ContentScale.Fit
                )
            }

            // This block has no weight, so it takes only the height of its content, and
            // SpaceBetween pushes it to the bottom of the screen.
            Column(

                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The three login buttons each have 11dp of bottom padding, which spaces them
                // evenly in the stack.
                ToastEnglishButton(
                    Modifier.padding(bottom = 11.dp),
                    text = getString(R.string.facebook_login),
                    backgroundColor = colorFF3864C9,
                    iconImage = R.drawable.ic_group_fb,
                    onClick = {
                        onFBLoginClick.invoke()
                    }
                )
                // Passes white background, black text and the Google icon resource to
                // ToastEnglishButton in place of the Facebook colors.
                ToastEnglishButton(
                    Modifier.padding(bottom = 11.dp),
                    text = getString(R.string.google_login),
                    backgroundColor = Color.White,
                    textColor = Color.Black,
                    iconImage = R.drawable.ic_group_google,
                    onClick = {
                        onGoogleLoginClick.invoke()
                    }
                )
                // Gets the same white and black colors as the Google button but no iconImage
                // argument.
                ToastEnglishButton(
                    Modifier.padding(bottom = 11.dp),
                    text = getString(R.string.email_login),
                    backgroundColor = Color.White,
                    textColor = Color.Black,
                    onClick = {
                        onEmailClick.invoke()
                    }
                )
                // Same rule as the first overload: the link appears only when showSkipButton is
                // false.
                if (showSkipButton == false) {
                    // align(Alignment.CenterHorizontally) overrides the column's Start alignment
                    // for this child alone. The 27dp top padding separates it from the email
                    // button.
                    BoldText(
                        Modifier
                            .padding(start = 0.dp, top = 27.dp, end = 0.dp, bottom = 20.dp)
                            .clickable { onSkipClick.invoke() }
                            .align(Alignment.CenterHorizontally),
                        text = when (isFromFirst) {
                            true -> getString(R.string.create_later_skip)
                            false -> getString(R.string.build_later)
                        },
                        textColor = colorFFDDAF78,
                        fontSize = 18
                    )
                }
            }
        }
    }
}

/**
 * Renders the single-button layout with isFromFirst true, so the labels come from R.string.start
 * and R.string.create_later_skip.
 */
@Preview
@Composable
private fun PreviewCreatePersonalPlanScreen() {
    CreatePersonalPlanScreen(
        onClick = {},
        onSkipClick = {},
        isFromFirst = true,
        showSkipButton = false
    )
}

/**
 * Renders the login layout with empty callbacks. Because showSkipButton is false, the skip link
 * appears under the email button.
 */
@Preview
@Composable
private fun PreviewCreatePersonalPlanScreenV2() {
    CreatePersonalPlanScreen(
        onFBLoginClick = {

        },
        onGoogleLoginClick = {

        },
        onEmailClick = {

        },
        onSkipClick = {},
        isFromFirst = true,
        showSkipButton = false
    )
}
