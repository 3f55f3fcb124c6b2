/*
 * Chooses which recovery dialog to show from a RecoverLifeDialogState and gives each dialog the
 * same dismiss callback. Asking the team uses lifeViewModel, and buying uses purchaseViewModel.
 * Sharing logs a heart-invite event, passes the shared string on, and then closes the dialog. Any
 * other state draws nothing.
 */
package com.privovio.englishwidget.ui.life.item

import androidx.compose.runtime.Composable
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.LifeEvent
import com.privovio.englishwidget.ui.collection.view.mapcollection.item.ShareFriendDialog
import com.privovio.englishwidget.ui.life.model.LifeViewModel
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import com.privovio.englishwidget.ui.purchase.PurchaseDialog
import com.privovio.englishwidget.ui.purchase.PurchaseViewModel

/**
 * 恢復生命以及關聯的功能view
 *
 */
@Composable
fun RecoverLifeDialogScreen(
    appUserLogger: AppUserLogger,
    lifeViewModel: LifeViewModel,
    purchaseViewModel: PurchaseViewModel,
    dialogState: RecoverLifeDialogState,
    onShareClick: (String) -> Unit,
    dismissDialog: () -> Unit
) {
    // Only these three states draw a dialog, so hiding it is up to the caller, which must move
    // dialogState to some other value.
    when (dialogState) {
        RecoverLifeDialogState.AskTeamMemberRecoverLife -> {
            AskGroupRecoverLifeDialog(
                lifeViewModel = lifeViewModel,
                onClickClose = dismissDialog
            )
        }
        RecoverLifeDialogState.Purchase -> {
            PurchaseDialog(
                model = purchaseViewModel,
                onDismiss = dismissDialog
            )
        }
        RecoverLifeDialogState.ShareFriend -> {
            // The share handler runs three steps in order: it logs the event, forwards the
            // dialog's string to onShareClick, and then dismisses, so the caller's share action
            // runs before the dialog closes.
            ShareFriendDialog(
                dismissClick = dismissDialog,
                onShareClick = {
                    appUserLogger.logAndTriggerPurchaseEvent(
                        LifeEvent.HeartInviteShare()
                    )
                    onShareClick.invoke(it)
                    dismissDialog.invoke()
                }
            )
        }
        else -> {

        }
    }


}
