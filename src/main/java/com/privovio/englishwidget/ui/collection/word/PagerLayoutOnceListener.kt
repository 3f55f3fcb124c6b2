/*
 * Layout listener that moves a ViewPager2 to a stored page after the next layout pass, then stops
 * listening.
 */
package com.privovio.englishwidget.ui.collection.word

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/**
 * Pager 布局僅一次監聽器
 */
class PagerLayoutOnceListener(
    private val pager: ViewPager2,
    private val position: Ref.IntRef
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // It is removed first so later layouts don't reset the page. The position is read from the
        // shared Ref only now, so a value set before layout is used.
        view.removeOnLayoutChangeListener(this)
        pager.setCurrentItem(position.element)
    }
}
