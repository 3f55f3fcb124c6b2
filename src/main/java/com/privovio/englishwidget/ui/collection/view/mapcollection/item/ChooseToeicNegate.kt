/*
 * Negates its argument: 3 gives -3, and Int.MIN_VALUE overflows to itself.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

internal object ChooseToeicNegate : (Int) -> Int {
    override fun invoke(it: Int): Int = -it
}
