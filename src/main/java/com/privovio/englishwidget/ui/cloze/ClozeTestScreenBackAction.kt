/*
 * Back on the quiz screen only asks the ViewModel to show the back dialog; nothing closes here.
 */
package com.privovio.englishwidget.ui.cloze

import kotlin.Unit

/**
 * 測驗頁面返回操作
 *
 * @param activity ClozeTestActivity 引用，用於顯示返回對話框
 */
internal class ClozeTestScreenBackAction(
    private val activity: ClozeTestActivity
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.showBackDialog()
    }
}
