/*
 * A key function that returns null for any item passed in.
 */
package com.privovio.englishwidget.ui.winningStreak.winningStreak.item

internal object ToastCheckItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
