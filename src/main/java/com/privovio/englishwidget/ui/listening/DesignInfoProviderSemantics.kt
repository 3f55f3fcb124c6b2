/*
 * Wraps a ConstraintLayout Measurer in a function object that matches the semantics-block
 * signature. Applying it to a semantics receiver exposes that measurer as the node's design info
 * provider.
 */
package com.privovio.englishwidget.ui.listening

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 輔助功能/測試相關的語意屬性接收器
 *
 * 當 Compose 語意樹需要 [DesignInfoProvider] 時，將 Measurer
 * 註冊到語意屬性中，供測試工具查詢佈局設計資訊。
 *
 * @param measurer ConstraintLayout 的測量器實例
 */
internal class DesignInfoProviderSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
