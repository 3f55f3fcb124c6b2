/*
 * Chooses which tutorial overlay composable to show from the long-screen bit of the current
 * configuration and passes the dismiss and next callbacks through unchanged. TutorialScreenExt
 * also converts fixed dp target sizes to pixels with the current density before handing them on.
 * In both public entry points, onNextRequest defaults to a no-op.
 */
package com.privovio.englishwidget.ui.tutorial

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.englishwidget.R

@Composable
fun TutorialScreen(onDismissRequest: () -> Unit, onNextRequest: () -> Unit = {}) {
    // Masking screenLayout keeps only the long bits, so the result is either SCREENLAYOUT_LONG_YES
    // or another value such as LONG_NO or UNDEFINED, and each non-YES value goes to the fold
    // variant.
    when (LocalConfiguration.current.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK) {
        Configuration.SCREENLAYOUT_LONG_YES -> {}
        else -> TutorialScreenForFold(onDismissRequest, onNextRequest)
    }
}

@Composable
fun TutorialScreenExt(onDismissRequest: () -> Unit, onNextRequest: () -> Unit = {}) {
    // Target sizes are given in pixels, converted from dp with the current density
    with(LocalDensity.current) {
        // This is the same long-bit test as TutorialScreen, but here the long-yes case gets
        // TutorialForSmallScreen and every other value gets TutorialForLongScreen.
        when (LocalConfiguration.current.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK) {
            Configuration.SCREENLAYOUT_LONG_YES -> {
                // At density 2.0 the 112 dp target becomes 224 px in each dimension, and because
                // width and height are equal the target is square.
                TutorialForSmallScreen(
                    close = onDismissRequest,
                    onNextRequest = onNextRequest,
                    txtRes = R.string.learn_from_all_data,
                    targetWidth = 112.dp.toPx(),
                    targetHeight = 112.dp.toPx()
                )
            }
            else -> {
                // This uses a smaller 104 dp square target, which is 208 px at density 2.0, and
                // both branches show the same learn_from_all_data text.
                TutorialForLongScreen(
                    close = onDismissRequest,
                    onNextRequest = onNextRequest,
                    txtRes = R.string.learn_from_all_data,
                    targetWidth = 104.dp.toPx(),
                    targetHeight = 104.dp.toPx()
                )
            }
        }
    }
}

/**
 * Each preview carries two annotations, so it renders once with the default device and once on a
 * 673 by 841 dp canvas with system UI shown.
 */
@Preview(showBackground = true)
@Preview(
    showBackground = true,
    device = "spec:width=673dp,height=841dp",
    name = "Foldable Devices",
    showSystemUi = true
)
@Composable
private fun PreviewTutorialScreen() {
    // Empty lambdas make dismiss and next do nothing in the preview.
    TutorialScreen(onDismissRequest = {}, onNextRequest = {},)
}

@Preview(showBackground = true)
@Preview(
    showBackground = true,
    device = "spec:width=673dp,height=841dp",
    name = "Foldable Devices",
    showSystemUi = true
)
@Composable
private fun PreviewTutorialScreenExt() {
    TutorialScreenExt(onDismissRequest = {}, onNextRequest = {},)
}

@Preview(showBackground = true)
@Preview(
    showBackground = true,
    device = "spec:width=673dp,height=841dp",
    name = "Foldable Devices",
    showSystemUi = true
)
@Composable
private fun PreviewTutorialScreenExtListening() {
    TutorialScreenExtListening(onDismissRequest = {}, onNextRequest = {},)
}

@Preview(showBackground = true)
@Preview(
    showBackground = true,
    device = "spec:width=673dp,height=841dp",
    name = "Foldable Devices",
    showSystemUi = true
)
@Composable
private fun PreviewTutorialScreenExtProfile() {
    TutorialScreenExtProfile(onDismissRequest = {}, onNextRequest = {},)
}

@Preview(showBackground = true)
@Preview(
    showBackground = true,
    device = "spec:width=673dp,height=841dp",
    name = "Foldable Devices",
    showSystemUi = true
)
@Composable
private fun PreviewTutorialScreenExtToast() {
    TutorialScreenExtToast(onDismissRequest = {}, onNextRequest = {},)
}

@Preview(showBackground = true)
@Preview(
    showBackground = true,
    device = "spec:width=673dp,height=841dp",
    name = "Foldable Devices",
    showSystemUi = true
)
@Composable
private fun PreviewTutorialScreenForFold() {
    TutorialScreenForFold(onDismissRequest = {}, onNextRequest = {})
}
