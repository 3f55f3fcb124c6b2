package com.privovio.englishwidget.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.englishwidget.BaseApplication
import com.privovio.englishwidget.R
import com.privovio.englishwidget.WordWidgetViewModel
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.WidgetEvent
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import androidx.compose.runtime.collectAsState

/*
 * Shows the word widget dialog when the view model says so, logs the popup
 * once, and draws the dialog's two images.
 */
@Composable
fun ShowWordWidgetDialog(
    model: WordWidgetViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val logger: AppUserLogger = get()

    if (model.showWordWidgetDialog.collectAsState().value) {
        // Keyed on Unit, so the popup event is logged once each time the dialog enters
        // composition, not on every recomposition; hiding and re-showing logs it again.
        LaunchedEffect(key1 = Unit, block = {
            logger.logAndTriggerPurchaseEvent(WidgetEvent.WidgetPopupShow())
        })
        // The empty dismiss handler means back presses and outside taps leave the dialog open;
        // only the forward image closes it.
        Dialog(onDismissRequest = { }) {
            Box {
                Image(
                    painter = painterResource(id = R.drawable.word_widget_dialog),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 27.dp),
                    contentScale = ContentScale.FillWidth
                )

                // Aligned to the box's bottom end, inside the 27dp strip left by the first image's
                // bottom padding.
                Image(painter = painterResource(id = R.drawable.ic_forward),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp)
                        .clickable {
                            // Clearing the flag removes the dialog on the next composition, before
                            // the widget page opens.
                            model.showWordWidgetDialog.value = false
                            logger.logAndTriggerPurchaseEvent(WidgetEvent.WidgetPopupTapped())
                            BaseApplication.goToAppWidgetPage(context)
                        }

                )
            }

        }
    }


}
