/*
 * Builds a full-screen Compose prompt that asks the user to take a level test before a plan is
 * made, or to skip it. The content is a centred column on a light background: an image, a heading,
 * a subheading, a test button and an underlined skip link. The screen keeps no state and navigates
 * nowhere itself; both actions are passed in by the caller as callbacks.
 */
package com.privovio.englishwidget.ui.toeicPlan.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.colorFF896335
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFE3714D
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB

/**
 * Neither callback runs during composition; each runs only when its control is tapped.
 */
@Composable
fun GoTestLevelScreen(
    goUserLevelTestActivity: () -> Unit,
    onSkipClick: () -> Unit
) {
    // Centering on both axes keeps the whole group in the middle of the screen, so spacing between
    // items comes only from the paddings below.
    Column(
        modifier = androidx.compose.ui.Modifier
            .background(colorFFFEF4DB)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = R.drawable.toast_user_level), contentDescription = "")

        BoldText(
            text = getString(R.string.assessment_then_plan),
            modifier = androidx.compose.ui.Modifier.padding(top = 22.dp, bottom = 25.dp),
            textColor = colorFF896335,
            textSize = 33
        )

        BoldText(
            text = getString(R.string.stepwise_guide),
            textColor = colorFFE3714D,
            textSize = 23
        )

        // The trailing lambda is the button's click handler; the 48 dp top padding sets the button
        // apart from the subheading.
        ToastEnglishButton(
            modifier = androidx.compose.ui.Modifier.padding(top = 48.dp),
            text = getString(R.string.test_level)
        ) {
            goUserLevelTestActivity()
        }

        // Padding comes before clickable, so the 22 dp above and 25 dp below the link are not part
        // of its tap area.
        BoldText(
            text = getString(R.string.know_my_level_skip),
            textColor = colorFFDDAF78,
            textSize = 18,
            modifier = androidx.compose.ui.Modifier
                .padding(top = 22.dp, bottom = 25.dp)
                .clickable(onClick = {
                    onSkipClick.invoke()
                }),
            textDecoration = TextDecoration.Underline
        )
    }
}

/**
 * The preview passes empty callbacks, so taps in the preview do nothing.
 */
@Preview
@Composable
private fun PreviewGoTestLevelScreen() {
    GoTestLevelScreen(
        goUserLevelTestActivity = {},
        onSkipClick = {}
    )
}
