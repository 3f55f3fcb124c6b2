/*
 * Passes a chosen learning style to the fragment's view model, and can be used anywhere a
 * (LearningStyle) -> Unit callback is expected.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

/**
 * 設定學習分頁的呈現方式。
 * 寫入[LearningFragment.viewModel]
 *
 * @property fragment [LearningFragment]
 */
class LearningStyleSetter(
    private val fragment: LearningFragment
) : (LearningStyle) -> Unit {
    override fun invoke(learningStyle: LearningStyle) {
        fragment.viewModel.setLearningStyle(learningStyle)
    }
}
