/*
 * Builds the Compose body of a unit's learning page and the small effect helpers that go with it.
 * The content composable connects LearningScreen callbacks to the fragment and its view model,
 * places that screen inside the recover-life sheet, and adds the loading toast, recover-life
 * dialog and share sheet after it. A link chosen in the recover-life dialog is kept in local state
 * and read by the share sheet. recoverLifeSheetEffect turns a view-model flag into sheet show or
 * hide calls. initialLoadEffect and uploadToastCallback only forward to the view model.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.privovio.englishwidget.R
import com.privovio.englishwidget.extension.getString
import com.privovio.englishwidget.model.achievement.CollectionItemModel
import com.privovio.englishwidget.model.achievement.CollectionVersionType
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.LifeInfo
import com.privovio.englishwidget.ui.collection.view.mapcollection.model.RecoverLife
import com.privovio.englishwidget.ui.life.item.RecoverLifeDialogScreen
import com.privovio.englishwidget.ui.life.model.RecoverLifeDialogState
import com.privovio.englishwidget.ui.quiz.RecoverLifeBottomSheet
import com.privovio.englishwidget.ui.share.ShareContentBottomSheet
import com.privovio.englishwidget.ui.share.ToastEnglishLoading

/**
 * Compose content of [LearningFragment]: the unit's word cards / list (LearningScreen) inside the
 * recover-life bottom sheet, the loading toast, the recover-life dialog and the share sheet.
 * Starting a test goes through [QuizLauncher1], which checks lives (or VIP) first.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LearningFragmentContent(
    fragment: LearningFragment,
    inputWord: MutableState<String>,
    collectionItemModel: CollectionItemModel?,
    sheetState: ModalBottomSheetState,
    lifeInfo: LifeInfo,
    showBuyHeartDialog: List<RecoverLife>,
    learningStyle: LearningStyle?,
    pagerIndex: Int,
    showLoading: Boolean,
    recoverLifeDialog: RecoverLifeDialogState?,
) {
    // remember keeps this state across recompositions, so the link set by a share click in the
    // dialog is still there when the share sheet reads it, even after the dialog is gone.
    val shareLink = remember { mutableStateOf("") }
    // The word screen is the sheet's content, so it stays composed while the sheet is hidden.
    // Dismissing calls setShowRecoverLifeDialog(false) so the view model's flag matches the closed
    // sheet. With a null collection the sheet has an empty body. When the view model has no style
    // yet, Card is used. Each test click builds a new QuizLauncher1 for that item id.
    RecoverLifeBottomSheet(
        sheetState = sheetState,
        nextLifeSeconds = lifeInfo.nextLifeSeconds,
        recoverLives = showBuyHeartDialog,
        onDismissClick = { fragment.viewModel.setShowRecoverLifeDialog(false) },
        content = {
            collectionItemModel?.let { collection ->
                LearningScreen(
                    context = fragment.requireContext(),
                    collection = collection,
                    learningStyle = learningStyle ?: LearningStyle.Card,
                    setLearningStyle = { fragment.viewModel.setLearningStyle(it) },
                    resetPagerIndex = pagerIndex,
                    setResetPagerIndex = { fragment.viewModel.setResetPagerIndex(it) },
                    onWordClick = { word, wordList, itemId ->
                        fragment.showSingleWordFragment(collection, word, wordList, itemId)
                    },
                    onNoteClick = { word -> fragment.viewModel.saveOrRemoveWordInNotebook(word, learningStyle) },
                    onVoiceClick = { word -> fragment.setMediaPlayerSource(word.ttsUrl) },
                    onTestClick = { itemId -> QuizLauncher1(fragment, itemId, collection).invoke() },
                    appUserLogger = fragment.appUserLogger,
                    onTutorialOffsetParam = { fragment.viewModel.setTutorialOffset(it.first, it.second) }
                )
            }
        },
        title = getString(R.string.need_heart_start_testing),
        dividerText = getString(R.string.recover_heart),
        dismissText = getString(R.string.next_time),
    )

    // The toast is composed only while showLoading is true. Nothing takes its place when it is
    // false.
    if (showLoading) {
        ToastEnglishLoading()
    }

    // The dialog exists only while the view model holds a state, and dismissDialogState clears it.
    // On a share click the link is stored before the share view model is asked to show its sheet,
    // so the sheet gets the new link.
    recoverLifeDialog?.let {
        RecoverLifeDialogScreen(
            appUserLogger = fragment.appUserLogger,
            lifeViewModel = fragment.lifeViewModel,
            purchaseViewModel = fragment.purchaseViewModel,
            dialogState = it,
            onShareClick = { link ->
                shareLink.value = link
                fragment.shareBottomSheetViewModel.setShowBottomDialog(true)
            },
            dismissDialog = { fragment.viewModel.dismissDialogState() }
        )
    }

    // This is composed on every pass. Whether it shows is decided by shareBottomSheetViewModel.
    // Link content and photo content both go to the same facebookShareDialog.
    ShareContentBottomSheet(
        viewModel = fragment.shareBottomSheetViewModel,
        socialShareUseCase = fragment.socialShareUseCase,
        shareLink = shareLink.value,
        onShareLinkContent = { fragment.facebookShareDialog.show(it) },
        onSharePhotoContent = { fragment.facebookShareDialog.show(it) },
    )
}

/**
 * Opens the recover-life sheet while the view model asks for it and hides it otherwise.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun recoverLifeSheetEffect(
    learningFragment: LearningFragment,
    sheetState: ModalBottomSheetState,
    recoverLifeBottomSheet: Boolean
) {
    // A true flag always calls show. A false flag calls hide only when the sheet is visible, so an
    // already hidden sheet is left alone. Both calls suspend the caller until the sheet animation
    // finishes.
    if (recoverLifeBottomSheet) {
        sheetState.show()
    } else if (sheetState.isVisible) {
        sheetState.hide()
    }
}

/**
 * First composition of the learning page: records this unit as the user's current map progress.
 */
fun initialLoadEffect(learningFragment: LearningFragment) {
    learningFragment.viewModel.setUserProgress()
}

/**
 * Called after the guest progress was uploaded at login: a map unit reloads its pages with the
 * member's progress (a Pokedex unit closes instead, see LearningFragment).
 */
fun uploadToastCallback(
    collectionType: CollectionVersionType?,
    learningFragment: LearningFragment
): () -> Unit = {
    if (collectionType == CollectionVersionType.MapCollection) {
        // Any other collection type, including null, makes the callback do nothing.
        learningFragment.viewModel.refreshItemPage()
    }
}
