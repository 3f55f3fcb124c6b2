/*
 * Calls the setter with the negation of the flag captured at construction, so true sends false.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

internal class ToeicMapToggle(
    private val setShowChooseToeicMap: (Boolean) -> Unit,
    private val isShowChooseToeicMap: Boolean
) : () -> Unit {
    override fun invoke() {
        setShowChooseToeicMap(!isShowChooseToeicMap)
    }
}
