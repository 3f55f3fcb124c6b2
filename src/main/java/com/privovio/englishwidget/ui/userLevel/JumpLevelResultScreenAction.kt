/*
 * Turns a stored score into a pass flag when invoked.
 */
package com.privovio.englishwidget.ui.userLevel

/**
 * 分數達 70 分即視為通過,並將結果回傳給 onResultAction
 */
class JumpLevelResultScreenAction(
    private val onResultAction: (isPass: Boolean) -> Unit,
    private val resultScore: Int
) : () -> Unit {

    override fun invoke() {
        // The bound is inclusive: 70 passes, 69 fails.
        val isSuccess = resultScore >= 70
        onResultAction(isSuccess)
    }
}
