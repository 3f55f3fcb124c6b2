/*
 * Extension functions on ListeningFragment used by the listening tab's compose content. One
 * composable forwards the fragment's states into ListeningPageContent. The rest are click handlers
 * that reach the fragment's viewModel, StartTestAction, the purchase screen or the navigation
 * controller. None of them holds state: all state comes from the caller or the fragment.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.privovio.englishwidget.R
import com.privovio.englishwidget.model.test.TodayStatistics
import com.privovio.englishwidget.ui.purchase.PurchaseActivity

/**
 * 聽力分頁的內容 (今日成績、速度/程度選擇、開始測驗)
 */
@Composable
internal fun ListeningFragment.ListeningContent(
    showLoginDialog: (Int) -> Unit,
    showDialog: MutableState<Boolean>,
    dialogState: State<ListeningDialogState?>,
    scrollState: ScrollState,
    todayStatistics: State<TodayStatistics?>,
    selectedPlayingSpeed: MutableIntState,
    selectedVocabularyLevel: MutableIntState,
    listenConfig: State<Int>,
) {
    // ListeningPageContent yields a function of PaddingValues, and it is invoked here with zero
    // padding because no scaffold supplies insets at this level.
    ListeningPageContent(
        fragment = this,
        showLimitVipDialog = showDialog,
        dialogState = dialogState,
        vertScrollState = scrollState,
        todayStatistics = todayStatistics,
        speedSelectedIndex = selectedPlayingSpeed,
        levelSelectedIndex = selectedVocabularyLevel,
        listeningConfig = listenConfig
    ).invoke(PaddingValues(0.dp))
}

/**
 * 今日成績旁的問號：顯示得分說明
 */
internal fun ListeningFragment.showQuestionMark() {
    viewModel.showPointDescriptionDialog()
}

/**
 * 開始聽力測驗 (未登入或訪客時顯示登入對話框)
 */
internal fun ListeningFragment.onStartListening(speedIndex: Int, levelIndex: Int, config: Int) {
    // The ints are wrapped in new, unremembered state holders only to match StartTestAction's
    // parameters, so nothing written to them reaches the caller.
    StartTestAction(
        fragment = this,
        speedSelectedIndex = mutableIntStateOf(speedIndex),
        levelSelectedIndex = mutableIntStateOf(levelIndex),
        listeningConfig = mutableStateOf(config)
    ).invoke()
}

/**
 * 前往 VIP 購買頁
 */
internal fun ListeningFragment.toVipPage() {
    startActivity(PurchaseActivity.createIntent(requireContext(), "listening"))
}

/**
 * 關閉說明並前往段位頁
 */
internal fun ListeningFragment.goToGradeLevel() {
    viewModel.dismissDialog()
    // popUpTo navigation_listening with inclusive true removes the listening page from the back
    // stack, so Back from the grade page does not return to it.
    findNavController().navigate(
        R.id.navigation_grade,
        bundleOf("GO_TO_TOAST_UNIT_FROM" to 5),
        NavOptions.Builder()
            .setPopUpTo(R.id.navigation_listening, true)
            .build()
    )
}

internal fun ListeningFragment.dismissDialog() {
    viewModel.dismissDialog()
}
