/*
 * Same negation as ChooseToeicNegate: 5 gives -5, and Int.MIN_VALUE stays unchanged.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

internal object ChooseToeicNegateAlt : (Int) -> Int {
    override fun invoke(it: Int): Int = -it
}
