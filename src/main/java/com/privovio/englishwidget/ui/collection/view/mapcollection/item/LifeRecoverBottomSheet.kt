/*
 * Shows a full-screen dialog styled as a bottom sheet that tells the user whether their lives are
 * full or have been recovered. The public composable reads the life state from LifeViewModel and
 * decides between a full and a not-full state. It passes that flag and a confirm handler down to
 * private layout composables. Confirming logs a purchase event chosen by the flag, then closes the
 * dialog.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.common.BoldText
import com.privovio.englishwidget.ui.common.ToastEnglishButton
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.theme.colorFF555555
import com.privovio.englishwidget.ui.theme.colorFF969696
import org.koin.androidx.compose.koinViewModel
import org.koin.core.context.GlobalContext

@Composable
fun LifeRecoverBottomSheet(
    dismiss: () -> Unit,
    lifeViewModel: LifeViewModel = koinViewModel(),
    appUserLogger: AppUserLogger = remember {
        // The logger comes from the Koin root scope, and remember keeps the same instance across
        // recompositions.
        GlobalContext.get().scopeRegistry.rootScope.get()
    }
) {
    val lifeInfo by lifeViewModel.lifeInfo.collectAsState()
    // True when lives are at or above the cap, e.g. currentLife 3 with maxLife 3.
    val lifeFull = lifeInfo.currentLife >= lifeInfo.maxLife
    // usePlatformDefaultWidth = false lets the content span the whole window, so the sheet can run
    // edge to edge.
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // The trailing lambda is the confirm action, so the event is logged before dismiss runs.
        // Closing through onDismissRequest (back or outside tap) logs nothing.
        LifeRecoverBottomSheetItem(lifeFull) {
            if (lifeFull) {
                appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartInviteConfirm.All)
            } else {
                appUserLogger.logAndTriggerPurchaseEvent(LifeEvent.HeartInviteConfirm.NotAll)
            }
            dismiss()
        }
    }
}

@Composable
private fun LifeRecoverBottomSheetItem(
    lifeFull: Boolean,
    dismiss: () -> Unit
) {
    // Filling the dialog and arranging to the bottom pins the card to the screen's lower edge.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom
    ) {
        LifeRecoverItem(lifeFull, dismiss)
    }
}

@Composable
private fun LifeRecoverItem(
    lifeFull: Boolean,
    onConfirmClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The 100dp top padding leaves space above the white card where the image sits.
        Column(
            modifier = Modifier
                .padding(top = 100.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 95dp top padding pushes the title below the image that overlaps the card.
            BoldText(
                modifier = Modifier.padding(top = 95.dp),
                text = getString(if (lifeFull) R.string.life_full else R.string.life_recover_three),
                colorInt = colorFF555555,
                textSize = 24
            )
            BoldText(
                modifier = Modifier.padding(top = 15.dp),
                text = getString(R.string.continue_quiz),
                colorInt = colorFF969696,
                textSize = 18
            )
            ToastEnglishButton(
                modifier = Modifier.padding(top = 20.dp, bottom = 50.dp),
                text = getString(id = R.string.confirm),
                height = 50,
                radius = 8,
                textSize = 21,
                onClick = onConfirmClick
            )
        }
        // Declared after the Column, so it draws on top and straddles the card's rounded top edge.
        Image(
            painter = painterResource(id = R.drawable.toast_life_recover),
            contentDescription = "toast_life_recover",
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

@Preview
@Composable
private fun LifeRecoverBottomSheetPreview() {
    // Previews the layout alone, without the Dialog or any Koin lookups.
    LifeRecoverBottomSheetItem(lifeFull = true) {}
}
