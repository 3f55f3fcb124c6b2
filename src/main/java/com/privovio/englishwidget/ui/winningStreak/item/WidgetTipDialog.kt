/*
 * Shows a modal tip dialog that asks the user to put the widget on the home screen, with a short
 * headline, an illustration and one action button. When the dialog enters composition it logs a
 * "popup shown" event once, and it logs a "popup clicked" event when the button is pressed. The
 * three pieces of the headline are measured in pixels with one shared text style, and those widths
 * are passed to the headline labels as width overrides. Back presses and taps outside are ignored,
 * so the dialog stays on screen until the caller stops composing it, for example from
 * onButtonClick.
 */
package com.privovio.englishwidget.ui.winningStreak.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getNonScaledSp
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WinningStreakEvent
import com.privovio.englishwidget.ui.common.OutlineText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.theme.boldFontFamily
import com.privovio.englishwidget.ui.theme.colorFF53AFE8
import com.privovio.englishwidget.ui.theme.colorFF563C1C
import com.privovio.englishwidget.ui.theme.colorFFDDAF78
import com.privovio.englishwidget.ui.theme.colorFFFEF4DB
import org.koin.core.context.GlobalContext

@Composable
fun WidgetTipDialog(
    logger: AppUserLogger = remember { GlobalContext.get().get<AppUserLogger>() },
    onButtonClick: () -> Unit
) {
    // Keying on Unit makes the show event fire once when the dialog enters composition, not again
    // on each recomposition.
    LaunchedEffect(Unit) {
        logger.logAndTriggerPurchaseEvent(WinningStreakEvent.WidgetStreakPopupShow())
    }
    val textMeasurer = rememberTextMeasurer()
    // These measure calls are not remembered, so they run again on every recomposition. All three
    // use the same 24-size bold centred style, which keeps their widths in one unit and
    // comparable.
    val fullTextLayoutResult = textMeasurer.measure(
        getString(R.string.place),
        style = TextStyle(
            fontSize = 24.getNonScaledSp(),
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center
        )
    )
    val place = textMeasurer.measure(
        getString(R.string.place),
        style = TextStyle(
            fontSize = 24.getNonScaledSp(),
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center
        )
    )
    val at = textMeasurer.measure(
        getString(R.string.on_desktop),
        style = TextStyle(
            fontSize = 24.getNonScaledSp(),
            fontFamily = boldFontFamily,
            textAlign = TextAlign.Center
        )
    )
    // The third label's width override is the sum of two measured widths. For example, if the
    // place text measures 80 px and the desktop text 120 px, this value is 200.
    val fullBackgroundWidth = at.size.width + place.size.width
    // The empty dismiss handler keeps the dialog open on back press or an outside tap.
    Dialog(onDismissRequest = {}) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(21.dp))
                .background(colorFFFEF4DB)
                .border(4.dp, colorFFDDAF78, shape = RoundedCornerShape(21.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The headline row is fixed at 216 dp wide and 20 dp high, and its three labels are
            // packed from the start edge.
            Row(
                modifier = Modifier
                    .padding(top = 60.dp)
                    .width(216.dp)
                    .height(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                OutlineText(
                    text = getString(id = R.string.place),
                    size = 24,
                    overrideWidth = 1f,
                    overrideHeight = 0f,
                    wordColor = colorFF563C1C,
                )
                // This label's width override is the measured width of the place string, taken
                // from the first measurement.
                OutlineText(
                    text = getString(id = R.string.win_streak_toast),
                    size = 24,
                    overrideWidth = fullTextLayoutResult.size.width.toFloat(),
                    overrideHeight = 0f,
                    wordColor = colorFF53AFE8
                )
                OutlineText(
                    text = getString(id = R.string.on_desktop),
                    size = 24,
                    overrideWidth = fullBackgroundWidth.toFloat(),
                    overrideHeight = 0f,
                    wordColor = colorFF563C1C
                )
            }
            Row(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .height(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                OutlineText(
                    text = getString(id = R.string.come_back_to_study),
                    size = 32,
                    overrideWidth = 0f,
                    overrideHeight = 0f,
                    wordColor = colorFF563C1C
                )
            }

            Image(
                painter = painterResource(id = R.drawable.widget_tip),
                contentDescription = "widget_tip"
            )
            // The click handler calls the caller's callback first and logs the click event after
            // it.
            ToastEnglishButton(
                modifier = Modifier.padding(top = 10.dp, bottom = 40.dp),
                text = getString(id = R.string.go_to_view),
                cornerRadius = 8,
            ) {
                onButtonClick.invoke()
                logger.logAndTriggerPurchaseEvent(WinningStreakEvent.WidgetStreakPopupClick())
            }
        }
    }
}

@Preview
@Composable
private fun PreviewWidgetTipDialog() {
    // The preview passes a no-op click handler and relies on the default Koin-resolved logger.
    WidgetTipDialog() {}
}
