/*
 * Keeps the errorWords state in step with the view model's review data, with the activity's
 * lifecycle as the observer owner.
 */
package com.privovio.englishwidget.ui.collection.result

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState

/**
 *  監聽答案資料(錯誤單字列表)
 */
@ExperimentalMaterialApi
fun ObserveReviewData(
    activity: CollectionQuizAnswerActivity,
    errorWords: MutableState<List<ResultWord>>
) {
    //監聽答案資料變化(error words)
    activity.viewModel.reviewData.observe(activity) {
        // Only wrong answers are kept, so a fully correct review leaves errorWords empty.
        errorWords.value = it.filterNot { result ->
            result.isAnswerCorrect
        }
    }
}
