/*
 * Runs the wrapped single-word action unchanged when invoked, adding no behavior of its own.
 */
package com.privovio.englishwidget.ui.collection.unit.learn

/**
 * 從集字卡情境進來的。
 *
 * @property showSingleWordFragment Lambda介面
 */
class ShowSingleWordFromCard(
    private val showSingleWordFragment: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showSingleWordFragment()
    }
}
