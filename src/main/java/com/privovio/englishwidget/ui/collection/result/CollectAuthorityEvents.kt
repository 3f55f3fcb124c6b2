/*
 * Collects the purchase view model's authority events and hides the recover-life dialog whenever a
 * Success event arrives, ignoring all other events. The function only returns when that flow
 * completes.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi

import com.privovio.englishwidget.ui.purchase.AuthorityEvent

import kotlinx.coroutines.flow.collectLatest

/**
 *  確認是否需要顯示補血選項(權限事件成功就關掉)
 */
@ExperimentalMaterialApi
suspend fun CollectAuthorityEvents(activity: CollectionQuizAnswerActivity) {
    // collectLatest cancels any unfinished handling of an earlier event when a new one arrives.
    activity.purchaseViewModel.authorityEvent.collectLatest { authorityEvent ->
        if (authorityEvent is AuthorityEvent.Success) {
            activity.viewModel.showRecoverLifeDialog = false
        }
    }
}
