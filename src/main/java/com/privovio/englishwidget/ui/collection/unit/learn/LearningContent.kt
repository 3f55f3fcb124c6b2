/*
 * Holds the fragment and the screen's observable states, then lays out the overlay pieces in one
 * composable call. Each State is read inside invoke, so a change to any of them recomposes the
 * overlays. Some parts are always composed, and others appear only when their state is non-null or
 * true. The event handlers are small objects bound to the fragment, and shareLinkTo is also handed
 * to the recover-life dialog callback.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.life.item.RecoverLifeDialogScreen
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import com.privovio.englishwidget.ui.quiz.RecoverLifeBottomSheet
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.share.ShowWordWidgetDialog
import com.privovio.englishwidget.ui.share.ToastEnglishLoading

/**
 * Compose content of the Learning screen: the word widget dialog, the
 * recover-life bottom sheet, the loading toast, the recover-life dialog and
 * the share bottom sheet.
 */
internal class LearningContent(
    private val fragment: LearningFragment,
    private val shareLinkTo: MutableState<String>,
    private val collectionItem: State<CollectionItemModel?>,
    private val sheetState: ModalBottomSheetState,
    private val lifeInfo: State<LifeInfo>,
    private val recoverLives: State<List<RecoverLife>>,
    private val learningStyle: State<LearningStyle>,
    private val resetPagerIndex: State<Int?>,
    private val loading: State<Boolean>,
    private val dialogState: State<RecoverLifeDialogState?>,
) {

    /**
     * Called from composition. The pieces are composed in the order written, so the share sheet
     * comes last.
     */
    @Composable
    operator fun invoke() {
        // Composed on every pass, whatever the other states hold.
        ShowWordWidgetDialog()

        // While no collection item is loaded, the recover-life sheet is left out of composition
        // entirely.
        collectionItem.value?.let { collectionItemModel ->
            val nextLifeSeconds = lifeInfo.value.nextLifeSeconds
            val recoverLivesState = recoverLives.value

            // learningStyle and resetPagerIndex are passed as State objects, not values, so the
            // sheet content reads them itself.
            RecoverLifeBottomSheet(
                sheetState = sheetState,
                nextLifeSeconds = nextLifeSeconds,
                recoverLives = recoverLivesState,
                requestRecoverLifeSheetDismiss = RecoverLifeSheetDismiss(fragment),
                sheetContent = {
                    RecoverLifeSheetContent(
                        fragment,
                        collectionItemModel,
                        learningStyle,
                        resetPagerIndex,
                    )
                },
                scrimColor = ModalBottomSheetDefaults.scrimColor,
                needHeartStartTesting = fragment.getString(R.string.need_heart_start_testing),
                recoverHeart = fragment.getString(R.string.recover_heart),
                nextTime = fragment.getString(R.string.next_time),
            )
        }

        // The toast is composed only while loading is true and leaves the composition once it
        // turns false.
        if (loading.value) {
            ToastEnglishLoading()
        }

        // A non-null dialog state both shows the dialog and becomes its pageState. Null removes
        // the dialog.
        dialogState.value?.let {
            RecoverLifeDialogScreen(
                appUserLogger = fragment.appUserLogger,
                lifeViewModel = fragment.lifeViewModel,
                purchaseViewModel = fragment.purchaseViewModel,
                pageState = it,
                callback =
                    RecoverLifeDialogCallback(shareLinkTo, fragment),
                closeDialog =
                    RecoverLifeDialogDismiss(fragment),
            )
        }

        // Always composed. It takes the current value of shareLinkTo, so changing the link
        // recomposes the sheet with the new link.
        ShareContentBottomSheet(
            viewModel = fragment.shareBottomSheetViewModel,
            socialShareUseCase = fragment.socialShareUseCase,
            shareLink = shareLinkTo.value,
            onShareLinkContent = ShareLinkDialogHandler(fragment),
            onSharePhotoContent = SharePhotoContentHandler,
        )
    }
}
