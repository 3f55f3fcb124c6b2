/*
 * Saves every word currently in errorWords to the notebook with one view model call per word, and
 * an empty list makes no calls.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

/**
 *  儲存錯誤單字到小筆電
 */
@ExperimentalMaterialApi
class SaveErrorWordsAction(
    private val errorWords: MutableState<List<ResultWord>>,
    private val activity: CollectionQuizAnswerActivity
) : () -> Unit {
    override fun invoke() {
        errorWords.value.forEach {
            // The true flag is passed here, while the single-word save relies on the parameter's
            // default.
            activity.viewModel.saveOrRemoveWordInNotebook(it, true)
        }
    }
}
