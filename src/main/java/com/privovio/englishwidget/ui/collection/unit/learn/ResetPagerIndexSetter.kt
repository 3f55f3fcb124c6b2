package com.privovio.englishwidget.ui.collection.unit.learn

/**
 * 重新選取集字。
 * [LearningFragment.viewModel] > [UnitViewModel.resetPagerIndex]
 *
 * @property fragment [LearningFragment]
 */
class ResetPagerIndexSetter(
    private val fragment: LearningFragment
) : (Int) -> Unit {
    /**
     * 設置重新選取集字的位置。
     *
     * @param index 分頁位置
     */
    override fun invoke(index: Int) {
        // Stored as given, with no range check against the pager's pages.
        fragment.viewModel.setResetPagerIndex(index)
    }
}
