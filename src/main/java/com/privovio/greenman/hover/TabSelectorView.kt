package com.privovio.greenman.hover

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Tab strip of the hover menu; a horizontal LinearLayout holding the tab views.
 */
class TabSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
