/*
 * Composable content for the recover-life dialog. It reads the dialog state and, when one is
 * present, renders RecoverLifeDialogScreen wired to the activity's logger and its life and
 * purchase view models.
 */
package com.privovio.englishwidget.ui.collection.word

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.englishwidget.ui.life.item.RecoverLifeDialogScreen
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState

/**
 * 恢復生命值彈窗內容 Composable Lambda
 */
class RecoverLifeDialogContent(
    private val dialogState: State<RecoverLifeDialogState?>,
    private val activity: CollectionWordDescActivity,
    private val shareLinkTo: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading State.value inside the composable makes this content recompose when the dialog
        // state changes.
        val dialogStateValue = dialogState.value
        // A null state means no dialog, so nothing is drawn.
        if (dialogStateValue != null) {
            // A share click first stores the link target in the shared MutableState and then opens
            // the share bottom sheet. Dismissing goes through dismissDialogState on the activity's
            // viewModel.
            RecoverLifeDialogScreen(
                appUserLogger = activity.appUserLogger,
                lifeViewModel = activity.lifeViewModel,
                purchaseViewModel = activity.purchaseViewModel,
                dialogState = dialogStateValue,
                onShareClick = {
                    shareLinkTo.value = it
                    activity.shareBottomSheetViewModel.setShowBottomDialog(true)
                },
                dismissDialog = {
                    activity.viewModel.dismissDialogState()
                }
            )
        }
    }
}
