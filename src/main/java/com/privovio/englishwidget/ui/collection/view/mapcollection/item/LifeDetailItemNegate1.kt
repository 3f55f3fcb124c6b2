/*
 * Negates an Int: invoke(5) gives -5, and Int.MIN_VALUE returns itself.
 */
package com.privovio.englishwidget.ui.collection.view.mapcollection.item

internal object UnVipLifeMessageNegate1 : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -value
    }
}
